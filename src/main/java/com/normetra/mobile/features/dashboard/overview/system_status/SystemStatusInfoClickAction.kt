/*
 * Callbacks a system-status info UI invokes for user actions, such as troubleshooting offline or
 * power-outage states or viewing an event's timeline.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event

interface SystemStatusInfoClickAction {
    fun troubleshootOffline()
    fun troubleshootPowerOutage()
    fun goToSystemStatusActivity()
    fun legacyBaseStation()
    fun missingPoliceDispatch()
    fun viewTimeline(event: Event)
    fun callNLTDCustomerService()
    fun launchNTLDLearnMoreArticle()
}

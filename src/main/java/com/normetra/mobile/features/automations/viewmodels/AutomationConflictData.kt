/*
 * Bundles the triggering automation type, its conflicting reminders and a region, each defaulted
 * so the no-argument constructor is valid.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class AutomationConflictData(
    val triggeringAutomationType: AutomationType = AutomationType.ScheduledArming,
    val conflicts: List<ReminderData> = emptyList(),
    val region: SsCountry = SsCountry.US
)

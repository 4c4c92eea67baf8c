/*
 * Sealed set of events: a user-requested refresh, or changed upstream user data along with its
 * sid.
 */
package com.normetra.mobile.features.system_status.view_model

import com.normetra.mobile.network.yodaservice.common.SsUser

sealed class DataEvent {
    object UserRequestedRefresh : DataEvent()
    class UpstreamDataChanged(val user: SsUser?, val sid: String) : DataEvent()
}

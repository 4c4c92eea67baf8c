/*
 * Adapts launchChat into a two-argument callback: the Activity is fixed at construction, while the
 * chat URI and status arrive with each call.
 */
package com.normetra.mobile.features.settings.plan_billing

import android.app.Activity
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri

private class LaunchChatAction_1_3_1_1(private val activity: Activity) : (
    LiveChatUri,
    CancelPhoneStatus?,
) -> Unit {
    override fun invoke(
        chat: LiveChatUri,
        status: CancelPhoneStatus?,
    ) {
        // status may be null, and it is passed on unchanged.
        launchChat(
            activity,
            chat,
            status,
        )
    }
}

/*
 * Reports arming reminders as allowed only when app-wide system notifications and the arming
 * reminders channel are both enabled.
 */
package com.normetra.mobile.services

import android.content.Context
import com.normetra.mobile.utils.PushNotificationUtility

internal class ArmingReminderPushNotificationPermissionStatusServiceImpl(
    private val appContext: Context,
) : ArmingReminderPushNotificationPermissionStatusService {

    /**
     * The && short-circuits, so the channel is checked only when general notifications are on.
     */
    override fun invoke(): Boolean =
        (PushNotificationUtility.isGeneralSystemNotificationEnabled(appContext)) &&
            (PushNotificationUtility.isArmingRemindersChannelEnabled(appContext))

}

/*
 * Contract for asking whether arming reminder notifications may be shown, called as service().
 */
package com.normetra.mobile.services

interface ArmingReminderPushNotificationPermissionStatusService {
    operator fun invoke(): Boolean
}

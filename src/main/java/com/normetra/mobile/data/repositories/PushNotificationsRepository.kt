/*
 * Declares push-notification operations: suspending refresh, device update, unregistration and
 * snooze calls, plus a synchronous token update and read-only status.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.telegramservice.common.PushDevice
import kotlinx.coroutines.flow.StateFlow

interface PushNotificationsRepository {

    suspend fun refresh()

    suspend fun updateDevice(pushDevice: PushDevice)
    suspend fun unregisterPushNotifications(accountId: AccountId, deviceName: DeviceName)
    fun updateToken(token: String)

    suspend fun snooze(sid: String, cameraUuid: String, duration: Long)

    val isSystemNotificationEnabled: Boolean

    /**
     * Nullable, so observers must handle having no device.
     */
    val device: StateFlow<PushDevice?>

    val registeredUid: String?

    fun criticalAlertsEnabled(): Boolean
}

/*
 * Immutable snapshot of the push notification settings screen, whose defaults describe a screen
 * still loading with nothing fetched.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotification
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType

data class PushNotificationsUiState(
    val isLoading: Boolean = true,
    val systemNotificationsEnabled: Boolean = true,
    val pushDevice: PushDevice? = null,
    val alertTypes: Set<SubscriptionAlertType> = emptySet(),
    val events: List<PushNotificationsEvent> = emptyList(),
    val locationEligibleForOutDoorMonitoring: Boolean = false,
    val shouldShowOutdoorAlarmsRow: Boolean = false,
    val isOdmSettingLocked: Boolean = false,
    val isAllowedToUpgradePlan: Boolean = true,
    private val pcsNotificationSettingRemote: PcsNotificationSetting? = null,
    val pcsNotificationSettingLocal: PcsNotificationSetting? = null
) {

    /**
     * Computed when each instance is built, so copy() re-derives it from the private remote
     * setting; null until a remote setting is present.
     */
    val remotePcsPushSetting: PcsPushNotification? = pcsNotificationSettingRemote?.push

    fun hasOutdoorSettingChanges(): Boolean {
        // Relies on equals: both null gives false, while a local setting present when the remote
        // is still null counts as a change.
        return pcsNotificationSettingLocal != pcsNotificationSettingRemote
    }

}

/*
 * Immutable snapshot of the email alert settings screen. The view model replaces it with copies,
 * which keep the raw registrations and their derived recipients together and hold one-shot UI
 * events until they are consumed.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.network.telegramservice.EmailRegistration

data class EmailAlertSettingUiState(
    val recipients: List<AlertRecipient> = emptyList(),
    val emailRegistrations: List<EmailRegistration> = emptyList(),
    val emailRegistrationLoaded: Boolean = false,
    val pcsNotificationSetting: PcsNotificationSetting? = null,
    val uiEvents: List<EmailAlertSettingUiEvent> = listOf()
)

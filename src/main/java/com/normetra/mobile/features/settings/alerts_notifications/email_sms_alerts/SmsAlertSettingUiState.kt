package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

/**
 * UI state for SMS recipient setting screen
 */
data class SmsAlertSettingUiState(
    /**
     * recipient data retrieved from server
     */
    val recipients: List<AlertRecipient> = emptyList(),

    /**
     * queue of one-time event
     *
     * @see SmsAlertSettingUiEvent
     */
    val uiEvents: List<SmsAlertSettingUiEvent> = emptyList()
)

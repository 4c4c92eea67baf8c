package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

/**
 * one-time event for SMS recipient setting screen
 */
enum class SmsAlertSettingUiEvent {
    /**
     * API call loading
     */
    Loading,

    /**
     * API call success
     */
    Success,

    /**
     * API call failed
     */
    Failed,
}

/*
 * Three states for an email alert setting operation: loading, success, failure.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

enum class EmailAlertSettingUiEvent {
    Loading,
    Success,
    Failed
}

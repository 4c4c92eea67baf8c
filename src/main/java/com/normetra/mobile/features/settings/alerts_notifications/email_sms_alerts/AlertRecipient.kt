/*
 * Value holding a device id, name, contact and confirmation flag; generated equality compares all
 * four fields.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

data class AlertRecipient(
    val deviceId: String,
    val name: String,
    val contact: String,
    val confirmed: Boolean
)

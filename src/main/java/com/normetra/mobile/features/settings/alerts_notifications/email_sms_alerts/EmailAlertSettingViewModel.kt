package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.network.telegramservice.EmailRegistration

/**
 * Copies deviceId, name, email and confirmed one-to-one; other EmailRegistration fields are not
 * carried into AlertRecipient.
 */
internal fun EmailRegistration.toAlertRecipient() = AlertRecipient(
    deviceId = deviceId, name = name, email = email, confirmed = confirmed
)

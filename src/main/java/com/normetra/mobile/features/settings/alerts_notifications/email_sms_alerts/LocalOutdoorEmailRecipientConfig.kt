/*
 * Holds the editable email alert setting, the recipient email shown on screen, and a flag that
 * enables saving.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsEmailNotification

data class LocalOutdoorEmailRecipientConfig(
    val pcsEmailNotification: PcsEmailNotification? = null,
    val hasSettingChanged: Boolean = false,
    val locationEmail: String? = null,
)

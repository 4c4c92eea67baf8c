/*
 * The state this screen renders: an optional PcsNotificationSetting reference, the locally edited
 * config, and a queue of one-shot events handled from the front.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting

data class OutdoorEmailRecipientUiState(
    val pcsNotificationReference: PcsNotificationSetting? = null,
    val localConfig: LocalOutdoorEmailRecipientConfig = LocalOutdoorEmailRecipientConfig(),
    val uiEvent: List<EmailAlertSettingUiEvent> = emptyList()
)

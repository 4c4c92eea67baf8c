/*
 * Renders three separate RowTitle rows for the outdoor email recipient screen: the email label,
 * the person-on-property option and the common-events option, each read from a string resource.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Composable
fun OutdoorEmailRecipientTitlePreview() {
    RowTitle(title = stringResource(id = R.string.email_text))
}

@Composable
fun OutdoorEmailRecipientPersonOnPropertyPreview() {
    RowTitle(title = stringResource(id = R.string.outdoor_push_notification_email_person_on_property))
}

@Composable
fun OutdoorEmailRecipientCommonEventsPreview() {
    RowTitle(title = stringResource(id = R.string.outdoor_push_notification_email_common_events))
}

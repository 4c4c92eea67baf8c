package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction

/**
 * Trailing navigation icon for a list row; it takes no click handler.
 */
@Composable
fun AlertsListContentNavigationAction() {
    RowAction(actionIcon = ActionIcon.NAVIGATION)
}

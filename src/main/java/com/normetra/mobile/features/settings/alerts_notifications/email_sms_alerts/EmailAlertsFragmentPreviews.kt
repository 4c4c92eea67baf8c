/*
 * Composable functions that render parts of the email alerts settings screen from fixed data. Two
 * of them draw a single row: the customise-setting title from a string resource, and a navigation
 * action icon. The other three draw the full EmailAlertsScreen, varying only the
 * EmailAlertSettingUiState they build. All callbacks are empty lambdas, so nothing shown reacts to
 * input.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting

@Composable
fun EmailAlertsCustomizeSettingTitlePreview() {
    // The title is resolved through stringResource, so it follows the current locale and
    // configuration.
    RowTitle(title = stringResource(id = R.string.outdoor_email_notification_customize_setting_title))
}

@Composable
fun EmailAlertsNavigationActionPreview() {
    RowAction(actionIcon = ActionIcon.NAVIGATION)
}

@Composable
private fun EmailAlertsScreenFullPreview() {
    // Two recipients with opposite values in the last argument, so both values of that field
    // appear in one render.
    val state = EmailAlertSettingUiState(
        alerts = listOf(
            AlertRecipient("1", "Jane Doe", "jane@email.com", true),
            AlertRecipient("2", "John Doe", "john@email.com", false),
        ),
        isFeatureEnabled = true,
        settings = PcsNotificationSetting(locationId = "1234", uid = "1234"),
    )

    // Every handler is an empty lambda, so toggles, taps, add and back do nothing here and only
    // the state decides what is drawn.
    EmailAlertsScreen(
        state = state,
        onToggleEmailAlerts = {},
        onManageSetting = {},
        onAlertClick = {},
        onAddEmail = {},
        onNavigateBack = {},
        onToggleCommonEvent = {},
    )
}

@Composable
private fun EmailAlertsScreenPreview() {
    // Unlike the full variant above, alerts is left at the state's default value while settings is
    // still present.
    val state = EmailAlertSettingUiState(
        isFeatureEnabled = true,
        settings = PcsNotificationSetting(locationId = "1234", uid = "1234"),
    )
    EmailAlertsScreen(
        state = state,
        onToggleEmailAlerts = {},
        onManageSetting = {},
        onAlertClick = {},
        onAddEmail = {},
        onNavigateBack = {},
        onToggleCommonEvent = {},
    )
}

@Composable
private fun EmailAlertsScreenEmptyPreview() {
    // Settings is null while the feature flag stays true, showing how the screen renders with no
    // PcsNotificationSetting.
    val state = EmailAlertSettingUiState(
        isFeatureEnabled = true,
        settings = null,
    )

    EmailAlertsScreen(
        state = state,
        onToggleEmailAlerts = {},
        onManageSetting = {},
        onAlertClick = {},
        onAddEmail = {},
        onNavigateBack = {},
        onToggleCommonEvent = {},
    )
}

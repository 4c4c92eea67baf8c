/*
 * Renders the outdoor monitoring push-notification settings into a ComposeView, driven by the view
 * model's UI state. pushNotificationSectionContent collects that state, reacts to the first
 * pending event by showing a toast and going back or by opening a save-failure dialog, and then
 * passes the event back to the view model. When the location is eligible, the screen shows a
 * header and two toggles. Their checked values come from the local PCS setting, and their changes
 * go to view model callbacks. A locked setting disables both toggles and switches to a header with
 * a lock icon and supporting text.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.blueprint.icons.SsLockIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.LocalSsColors
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.longToast
import com.normetra.mobile.core.extensions.shortToast
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting

/**
 * Replaces whatever content the given view already holds, so calling it again rebuilds the whole
 * tree and resets the dialog flag.
 */
internal fun pushNotificationSectionContent(viewModel: PushNotificationsViewModel, onBackPressClick: () -> Unit, view: ComposeView) {
    view.setContent {
        SsTheme {
            // The state is collected only while the lifecycle is at least STARTED, so events
            // arriving while the screen is in the background wait in the list.
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            val context = LocalContext.current
            // The dialog flag lives only in this composition, not in the view model, and survives
            // recomposition only.
            val showSaveErrorDialog = remember { mutableStateOf(false) }

            // observe an event once
            LaunchedEffect(state.value.events) {
                // Only the head of the list is handled per run, and an empty list does nothing.
                // The effect is keyed on the list, so a changed list after handleEvent starts a
                // new run for the next event.
                state.value.events.firstOrNull()?.also { event ->
                    when (event) {
                        is PushNotificationsEvent.DataLoadFailure -> {
                            context.longToast(R.string.generic_error_message)
                            // A load failure leaves the screen because there is no data to edit.
                            onBackPressClick()
                        }

                        PushNotificationsEvent.SaveSuccess -> {
                            context.shortToast(R.string.general_settings_save_success)
                            onBackPressClick()
                        }

                        PushNotificationsEvent.SaveFailure -> {
                            // A save failure keeps the user on the screen so the edits are not
                            // lost, and only raises the dialog.
                            showSaveErrorDialog.value = true
                        }
                    }
                    // Every event kind is reported back after its UI reaction, including those
                    // that also navigate back.
                    viewModel.handleEvent(event)
                }
            }

            // For an ineligible location no section is drawn, though the save-failure dialog can
            // still appear.
            if (state.value.locationEligibleForOutDoorMonitoring) {
                OutdoorMonitoringPushNotificationSection(
                    state.value.pcsNotificationSettingLocal,
                    viewModel::outdoorPersonEventClicked,
                    viewModel::outdoorCommonEventClicked,
                    state.value.isOdmSettingLocked
                )
            }

            if (showSaveErrorDialog.value) {
                NotificationSettingSaveFailureDialog {
                    // The dialog is only shown while the flag is true, so flipping it here always
                    // closes the dialog.
                    showSaveErrorDialog.value = !showSaveErrorDialog.value
                }
            }
        }
    }
}

@Composable
internal fun OutdoorMonitoringPushNotificationSection(
    pcsSetting: PcsNotificationSetting?,
    personOnPropertySwitchClicked: (Boolean) -> Unit,
    commonEventSwitchClicked: (Boolean) -> Unit,
    isLocked: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a setting present, the header and toggles render. With a null setting, only the
        // locked header appears when locked; when unlocked, the column stays empty.
        pcsSetting?.let {
            OutdoorMonitoringPushNotificationSectionToggles(
                pcsSetting.push.personEvents.all,
                personOnPropertySwitchClicked,
                pcsSetting.push.commonEvents.all,
                commonEventSwitchClicked,
                isLocked
            )
        } ?: takeIf { isLocked }?.apply {
            OutdoorMonitoringPushNotificationSectionHeader(isLocked = true)
        }
    }
}

@Composable
private fun OutdoorMonitoringPushNotificationSectionHeader(
    isLocked: Boolean,
) {
    // The locked variant adds supporting text and a lock icon tinted with the error text colour.
    // Both variants share the same title.
    if (isLocked) {
        RowSectionHeader(
            title = stringResource(id = R.string.outdoor_push_notification_header),
            supportText = stringResource(R.string.outdoor_push_notification_locked_supporting_text),
        ) {
            SsLockIcon(
                modifier = Modifier
                    .padding(end = 8.dp),
                color = LocalSsColors.current.textError,
                desc = R.string.accessibility_pressure_sensor_icon_lock_description
            )
        }
    } else {
        RowSectionHeader(
            title = stringResource(id = R.string.outdoor_push_notification_header),
        )
    }
}

@Composable
private fun OutdoorMonitoringPushNotificationSectionToggles(
    personOnPropertySwitchEnabled: Boolean,
    personOnPropertySwitchClicked: (Boolean) -> Unit,
    commonEventSwitchEnabled: Boolean,
    commonEventSwitchClicked: (Boolean) -> Unit,
    isLocked: Boolean
) {
    // One flag disables both rows together, so a locked setting can be seen but not changed.
    val isToggleEnable = !isLocked
    OutdoorMonitoringPushNotificationSectionHeader(isLocked = isLocked)
    SectionViewGroup {
        PushNotificationRow(
            title = stringResource(id = R.string.outdoor_push_notification_person_on_property_title),
            description = stringResource(id = R.string.outdoor_push_notification_person_on_property_body),
            isEnabled = isToggleEnable,
            toggleState = personOnPropertySwitchEnabled,
            onToggled = personOnPropertySwitchClicked,
        )
        PushNotificationRow(
            title = stringResource(id = R.string.outdoor_push_notification_camera_common_activity_title),
            description = stringResource(id = R.string.outdoor_push_notification_camera_common_activity_body),
            isEnabled = isToggleEnable,
            toggleState = commonEventSwitchEnabled,
            onToggled = commonEventSwitchClicked,
        )
    }
}

@Composable
private fun PushNotificationRow(
    title: String,
    description: String,
    isEnabled: Boolean,
    toggleState: Boolean,
    onToggled: (Boolean) -> Unit,
) {
    // isEnabled goes to both the Toggle and the row, so the whole row and its switch look disabled
    // together.
    RowComponent(
        title = {
            RowTitle(
                title = title
            )
        },
        rightDetail = {
            Toggle(
                checked = toggleState,
                enabled = isEnabled,
                onCheckedChange = onToggled
            )
        },
        description = description,
        enabled = isEnabled,
    )
}

/**
 * Previews only the locked header, without toggles or view model state.
 */
@Preview
@Composable
private fun Preview() {
    SsTheme {
        Surface {
            SectionViewGroup {
                Row {
                    OutdoorMonitoringPushNotificationSectionHeader(true)
                }
            }
        }
    }
}

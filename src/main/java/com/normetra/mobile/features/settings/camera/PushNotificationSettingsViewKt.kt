/*
 * Shows a three-option radio group for camera motion push notifications: always on, only while
 * unmonitored, and off. The composable holds no state of its own. It marks as selected the option
 * equal to the value passed in and reports taps to its caller, which must store the choice and
 * pass it back for the selection to change.
 */
@file:JvmName("PushNotificationSettingsViewKt")

package com.normetra.mobile.features.settings.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications

/**
 * A tap on any item, including the one already selected, calls onValueChanged with that item's
 * value.
 */
@Composable
internal fun PushNotificationSettings(
    motionNotifications: PcsCameraMotionNotifications,
    onValueChanged: ((PcsCameraMotionNotifications) -> Unit),
) {

    RowComponent(
        description = stringResource(R.string.camera_settings_odm_push_notification_desc)
    ) {
        // Each item is selected only when motionNotifications equals its value. If the value
        // matched none of the three, no item would show as selected. For example,
        // ONLY_WHILE_UNMONITORED selects the middle item and clears the other two.
        RadioItemGroup(
            radioItems =
            listOf(
                RadioItem(
                    title = stringResource(R.string.camera_settings_odm_push_notification_always_on_title),
                    description = stringResource(R.string.camera_settings_odm_push_notification_always_on_desc),
                    selected = motionNotifications == PcsCameraMotionNotifications.ALWAYS_ON,
                    onClick = { onValueChanged(PcsCameraMotionNotifications.ALWAYS_ON) },
                ),
                RadioItem(
                    title = stringResource(R.string.camera_settings_odm_push_notification_while_unmonitored_title),
                    description = stringResource(R.string.camera_settings_odm_push_notification_while_unmonitored_desc),
                    selected = motionNotifications == PcsCameraMotionNotifications.ONLY_WHILE_UNMONITORED,
                    onClick = { onValueChanged(PcsCameraMotionNotifications.ONLY_WHILE_UNMONITORED) },
                ),
                RadioItem(
                    title = stringResource(R.string.camera_settings_odm_push_notification_off_title),
                    description = stringResource(R.string.camera_settings_odm_push_notification_off_desc),
                    selected = motionNotifications == PcsCameraMotionNotifications.OFF,
                    onClick = { onValueChanged(PcsCameraMotionNotifications.OFF) },
                ),
            )
        )
    }
}

/*
 * Builds a bottom panel of camera actions for one dashboard camera, using Jetpack Compose. The
 * public composable works out power and connectivity indicators from the camera's status and shows
 * them in a header, then stacks the action rows below it. Visible text comes from a
 * ContentfulStringCatalog as flows, so labels are empty until the catalog emits a value. The
 * privacy shutter row keeps its own remembered state and reports each toggle through a callback.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.controls.ToggleType
import com.normetra.mobile.compose_ui.blueprint.headers.SettingsHeader
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.toConnectivityStatus
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import org.koin.compose.koinInject

/**
 * Stateless apart from the collected label and the privacy row's own state. Each user action is
 * forwarded to the matching callback, and the catalog is injected through Koin unless a caller
 * passes one in.
 */
@Composable
fun KebabMenuBottomPanel(
    camera: DashboardCamera,
    canAccessCameraSettings: Boolean,
    onCameraSettingsClick: () -> Unit,
    onCameraTroubleshootClicked: () -> Unit,
    onCloseClick: () -> Unit,
    onPrivacySwitchChanged: (isOn: Boolean) -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject(),
) {
    val cameraName = camera.name
    // A null result means the header shows no power indicator. Only Online and BatteryEmpty
    // statuses produce one.
    val powerStatus: PowerStatus? = when (camera.status) {
        is DashboardCameraStatus.Online -> {
            // Compared with false, so a null isBatterySupported takes the battery branch rather
            // than being treated as mains powered.
            if (camera.isBatterySupported == false) {
                PowerStatus.Powered
            } else {
                // With no reported battery level the whole expression is null, so an online
                // battery camera with an unknown level shows no power indicator.
                camera.status.batteryLevel?.let {
                    PowerStatus.Battery(
                        batteryValue = it.toInt(),
                        isCharging = camera.status.batteryIsCharging,
                    )
                }
            }
        }

        is DashboardCameraStatus.BatteryEmpty -> PowerStatus.Battery(
            batteryValue = 0,
            isCharging = false,
        )

        else -> null
    }
    // Collected with an initial value of an empty string, so the row title is blank until the
    // catalog emits the string. Collection only runs while the lifecycle is active.
    val settingsLabel = stringsCatalog.getString(
        ContentfulStringId(value = "5SBvXn7JNuNTlWpphNYYFy"),
    )
        .collectAsStateWithLifecycle(initialValue = "")

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.background(SsTheme.colors.bgSurface),
    ) {
        // The close button is aligned to the top end of a full-width box, so it sits in the
        // panel's top-right corner in left-to-right layouts.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            IconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = onCloseClick,
            ) {
            }
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            // An Offline status always shows OFFLINE, whatever the last connection strength was.
            // Otherwise the strength is mapped, and a null strength hides the indicator.
            val connectivityStatus: ConnectivityStatus? =
                if (camera.status is DashboardCameraStatus.Offline) {
                    ConnectivityStatus.OFFLINE
                } else {
                    camera.connectionStrength?.let {
                        it.toConnectivityStatus()
                    }
                }
            SettingsHeader(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = SsTheme.spacing.s),
                name = cameraName,
                illustration = {
                    AsyncImage(
                        model = camera.productImage?.value,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(0.75f),
                    )
                },
                connectivityStatus = connectivityStatus,
                powerStatus = powerStatus,
            )
        }
        // Without settings access the settings row is left out entirely rather than shown
        // disabled.
        if (canAccessCameraSettings) {
            CameraSettingsRow(onCameraSettingsClick)
        }
        // Receives the string collected above as its title, so it follows that flow's empty
        // initial value.
        CameraTroubleshootRow(
            onCameraTroubleshootClicked = onCameraTroubleshootClicked,
            troubleshootTitle = settingsLabel.value,
        )
        PrivacyShutterRow(camera, onPrivacySwitchChanged, stringsCatalog)
    }
}

/**
 * Full-width row tagged for UI tests, calling the settings callback on click.
 */
@Composable
private fun CameraSettingsRow(onCameraSettingsClick: () -> Unit) {
    RowComponent(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("manage_camera_settings"),
        image = {
        },
        title = {
        },
        rightDetail = null,
        onClick = { onCameraSettingsClick() },
        description = null,
    )
}

/**
 * Takes a CharSequence title and forwards taps to the troubleshoot callback.
 */
@Composable
private fun CameraTroubleshootRow(
    troubleshootTitle: CharSequence,
    onCameraTroubleshootClicked: () -> Unit,
) {
    RowComponent(
        modifier = Modifier.fillMaxWidth(),
        image = {
        },
        title = {
            RowTitle(troubleshootTitle)
        },
        rightDetail = null,
        onClick = { onCameraTroubleshootClicked() },
        description = null,
    )
}

/**
 * Shows a row with an open/closed toggle only when the camera has a privacy shutter. The
 * description text follows the current shutter state.
 */
@Composable
private fun PrivacyShutterRow(
    camera: DashboardCamera,
    onPrivacySwitchChanged: (Boolean) -> Unit,
    catalog: ContentfulStringCatalog,
) {
    val privacyShutterTitle = ContentfulStringId(value = "1K90hp2OCskNQbDTZFEptp")
    val privacyShutterOn = ContentfulStringId(value = "1DqHD42fBqcutEign4uXNy")
    val privacyShutterOff = ContentfulStringId(value = "70K3wqkuqyNSksPQRlKbTU")
    // All three strings are requested in one call and start as an empty map, so each lookup below
    // falls back to an empty string until the catalog emits.
    val strings by catalog.getStrings(setOf(privacyShutterTitle, privacyShutterOff, privacyShutterOn))
        .collectAsStateWithLifecycle(initialValue = mapOf())
    // The state is seeded once from camera.privacyShutterState, and remember keeps it across
    // recompositions. Because of this, the toggle and description change as soon as the user taps,
    // without waiting for a new camera value.
    val privacyShutterState = remember { mutableStateOf(camera.privacyShutterState) }
    // With NOT_PRESENT nothing is emitted, so the panel simply has no privacy row.
    if (privacyShutterState.value != PrivacyShutterState.NOT_PRESENT) {
        // ON and OFF each pick their own string. Any other state gives an empty description.
        val description = when (privacyShutterState.value) {
            PrivacyShutterState.ON -> strings.getOrDefault(privacyShutterOn, "")
            PrivacyShutterState.OFF -> strings.getOrDefault(privacyShutterOff, "")
            else -> ""
        }
        RowComponent(
            modifier = Modifier.fillMaxWidth(),
            image = {
            },
            title = {
                RowTitle(strings.getOrDefault(privacyShutterTitle, ""))
            },
            rightDetail = {
                Toggle(
                    // The toggle shows "open" while the shutter is off
                    isChecked = privacyShutterState.value == PrivacyShutterState.OFF,
                    modifier = Modifier.padding(start = SsTheme.spacing.s),
                    toggleType = ToggleType.OpenClosed,
                    enabled = true,
                    onCheckedChange = { isOn ->
                        if (privacyShutterState.value == PrivacyShutterState.OFF) {
                            // Flips the local state: OFF becomes ON, and ON becomes OFF. The
                            // incoming isOn value is then passed on unchanged to the caller.
                            privacyShutterState.value = PrivacyShutterState.ON
                        } else if (privacyShutterState.value == PrivacyShutterState.ON) {
                            privacyShutterState.value = PrivacyShutterState.OFF
                        }
                        onPrivacySwitchChanged(isOn)
                    },
                )
            },
            onClick = null,
            description = description.toString(),
        )
    }
}

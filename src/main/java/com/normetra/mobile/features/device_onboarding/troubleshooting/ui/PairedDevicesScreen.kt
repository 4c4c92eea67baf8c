/*
 * Shows a troubleshooting list of paired sensors from a view model state and reports the user's
 * choices back through callbacks. The public screen collects the state, wraps view model methods
 * into remembered callbacks and passes them to the container. The container shows a loading
 * dialog, calls onNoDeviceFound when ss3sensors is empty, or renders the private list. The list
 * prefers unnamed sensors over renamable ones when both are present. The navigation extension
 * registers the route, creates a camera installer launcher and hands it to the caller together
 * with each clicked sensor.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ColumnWithDividers
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.getSS3FullNameResource
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.PairedDeviceState
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.PairedDevicesViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResults
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.data.pbSensorV3
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PairedDevicesScreen(
    onRowClicked: (PbSensorV3) -> Unit,
    viewModel: PairedDevicesViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onNoDeviceFound: () -> Unit,
    onAddDevice: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes are only drawn
    // while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The view model is told about the close before navigation runs. Keying on both inputs keeps
    // the same lambda across recompositions unless one of them changes.
    val onClose: () -> Unit = remember(viewModel, onClosePressed) {
        {
            viewModel.onCloseClicked()
            onClosePressed()
        }
    }
    // Bound references are remembered per view model so the children receive the same function
    // instances on every recomposition instead of new ones.
    val unnamedDeviceDetected = remember(viewModel) { viewModel::unnamedDevices }
    val namedDeviceDetected = remember(viewModel) { viewModel::fullNamedDevices }
    val onUnnamedDeviceChosen = remember(viewModel) { viewModel::unnamedDeviceChosen }
    val onNamedDeviceChosen = remember(viewModel) { viewModel::fullNamedDeviceChosen }
    // The navigation callback runs first, and only then is the view model notified of the
    // add-device click.
    val onAddDeviceClicked = remember(viewModel, onAddDevice) {
        {
            onAddDevice()
            viewModel.onAddDeviceButtonClicked()
        }
    }
    // Arguments are positional, so their order must match the container's parameter list exactly.
    PairedDevicesScreenContainer(
        uiState,
        onBackPressed,
        onClose,
        onRowClicked,
        unnamedDeviceDetected,
        namedDeviceDetected,
        onUnnamedDeviceChosen,
        onNamedDeviceChosen,
        onAddDeviceClicked,
        onNoDeviceFound
    )
}

@Composable
private fun PairedDevicesScreenContainer(
    state: PairedDeviceState,
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onRowClicked: (PbSensorV3) -> Unit,
    unnamedDeviceDetected: (Int) -> Unit = {},
    namedDeviceDetected: (Int) -> Unit = {},
    onUnnamedDeviceChosen: (String) -> Unit = {},
    onNamedDeviceChosen: (String) -> Unit = {},
    onAddDeviceButtonClicked: () -> Unit = {},
    onNoDeviceFound: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = onClosePressed,
            )
        },
        containerColor = SsTheme.colors.bgPage,
    ) { paddingValues ->
        if (state.isLoading) {
            LoadingDialog(
                stringResource(R.string.settings_loading_message)
            )
        } else {
            if (state.ss3sensors.isEmpty()) {
                // This call is made directly during composition rather than inside an effect, so
                // it runs on each recomposition while the list is empty and loading is false.
                onNoDeviceFound()
            } else {
                // Passing a modifier selects the private overload below rather than the public
                // entry point.
                PairedDevicesScreen(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    state = state,
                    onRowClicked = onRowClicked,
                    unnamedDeviceDetected = unnamedDeviceDetected,
                    namedDeviceDetected = namedDeviceDetected,
                    onUnnamedDeviceChosen = onUnnamedDeviceChosen,
                    onNamedDeviceChosen = onNamedDeviceChosen,
                    onAddDeviceButtonClicked = onAddDeviceButtonClicked,
                )
            }
        }
    }
}

@Composable
private fun PairedDevicesScreen(
    modifier: Modifier,
    state: PairedDeviceState,
    onRowClicked: (PbSensorV3) -> Unit,
    unnamedDeviceDetected: (Int) -> Unit = {},
    namedDeviceDetected: (Int) -> Unit = {},
    onUnnamedDeviceChosen: (String) -> Unit = {},
    onNamedDeviceChosen: (String) -> Unit = {},
    onAddDeviceButtonClicked: () -> Unit = {}
) {
    // Both flags are recomputed only when a state that is not equal to the previous one arrives.
    val hasUnnamedDevices: Boolean =
        remember(state) { state.unnamedSensors.isNotEmpty() }
    val hasFullyNamedDevices: Boolean = remember(state) { state.renamableSensors.isNotEmpty() }
    // The effect is keyed on the flag, not on the list, so it reports the count once when the flag
    // becomes true. For example, growing from 2 to 3 unnamed sensors while the flag stays true
    // does not report 3.
    LaunchedEffect(key1 = hasUnnamedDevices, block = {
        if (hasUnnamedDevices) {
            unnamedDeviceDetected(state.unnamedSensors.size)
        }
    })
    LaunchedEffect(key1 = hasFullyNamedDevices, block = {
        if (hasFullyNamedDevices) {
            namedDeviceDetected(state.renamableSensors.size)
        }
    })
    Column(modifier = modifier) {
        // The unnamed headline wins when both lists are non-empty. An empty headline appears when
        // ss3sensors is non-empty but both filtered lists are empty.
        PageHeadline(
            headline = if (hasUnnamedDevices) {
                stringResource(R.string.bs_troubleshooting_paired_devices_unnamed_headline)
            } else if (hasFullyNamedDevices) {
                stringResource(R.string.bs_troubleshooting_paired_devices_renamable_headline)
            } else {""}
            ,
            supportingText = stringResource(R.string.bs_troubleshooting_paired_devices_supporting_text),
            label = stringResource(R.string.troubleshooting),
        )
        // This uses the same priority as the headline, so renamable sensors are hidden whenever
        // any unnamed sensor exists.
        val sensorsToShow = if (hasUnnamedDevices) {
            state.unnamedSensors
        } else if (hasFullyNamedDevices) {
            state.renamableSensors
        } else { emptyList() }
        HorizontalDivider(color = SsTheme.colors.borderLow)
        ColumnWithDividers(
            divider = {},
            content = {
                sensorsToShow.forEach { sensor ->
                    val sensorRes = sensor.type.toSs().getSS3FullNameResource(false)
                    // Each row's click handler is remembered at its position in the loop.
                    // Including the sensor among the keys rebuilds the handler when a different
                    // sensor lands in that slot.
                    val onClick = remember(
                        hasUnnamedDevices,
                        onUnnamedDeviceChosen,
                        sensor,
                        hasFullyNamedDevices,
                        onNamedDeviceChosen,
                        onRowClicked
                    ) {
                        {
                            // The view model receives the sensor type name, not its serial. The
                            // row callback below then always gets the full sensor, whichever
                            // branch ran.
                            if (hasUnnamedDevices) {
                                onUnnamedDeviceChosen(sensor.type.name)
                            } else if (hasFullyNamedDevices) {
                                onNamedDeviceChosen(sensor.type.name)
                            }
                            onRowClicked(sensor)
                        }
                    }
                    // A null or empty name shows only the type's full name. Otherwise the name and
                    // the type name are combined by the format string. The serial is shown as the
                    // description.
                    RowComponent(
                        title = {
                            RowTitle(
                                if (sensor.name.isNullOrEmpty()) {
                                    stringResource(sensorRes)
                                } else {
                                    stringResource(
                                        R.string.bs_troubleshooting_paired_devices_name,
                                        sensor.name.orEmpty(),
                                        stringResource(sensorRes)
                                    )
                                }
                            )
                        },
                        description = sensor.serial,
                        onClick = onClick,
                    )
                }
            }
        )
        HorizontalDivider(color = SsTheme.colors.borderLow)

        Spacer(modifier = Modifier.weight(1f))

        // The "add a different device" option is only offered when every listed device is already named
        if (hasFullyNamedDevices && hasUnnamedDevices.not()) {
            ButtonGroup(buttons = {
                Button(text = stringResource(R.string.button_label_add_different_device),
                onClick = { onAddDeviceButtonClicked() })
            })
        }
    }
}

/**
 * Renamable sensors are set and unnamed sensors are empty, so the preview shows the renamable
 * headline and the add button. The third entry has an empty name, so its title falls back to the
 * type name alone. ss3sensors holds one device only so that the container's empty check passes.
 */
@Composable
fun NamedPairedDevicesPreview() {
    // The same serial is copied into every derived entry, so all three rows share one description.
    val device = pbSensorV3 {
        serial = "asdf123"
        name = "Front Door"
        type = PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA
    }
    SsTheme {
        PairedDevicesScreenContainer(
            state = PairedDeviceState(
                isLoading = false,
                ss3sensors = listOf(device),
                renamableSensors = listOf(
                    device,
                    device.copy { type = PbSensorType.WATER_SENSOR },
                    device.copy {
                        name = ""
                        type = PbSensorType.FREEZE_SENSOR
                    },
                ),
                unnamedSensors = emptyList(),
            )
        ,
            onBackPressed = {},
            onClosePressed = {},
            onRowClicked = {},
        )
    }
}

/**
 * With unnamed sensors present, the preview shows the unnamed headline and no add button. The same
 * device appears twice, giving two identical rows.
 */
@Composable
fun UnnamedDevicesPreview() {
    val device = pbSensorV3 {
        serial = "123456"
        name = "Front Door"
        type = PbSensorType.MOTION_SENSOR
    }
    SsTheme {
        PairedDevicesScreenContainer(
            state = PairedDeviceState(
                isLoading = false,
                ss3sensors = listOf(device),
                renamableSensors = emptyList(),
                unnamedSensors = listOf(device, device),
            ),
            onBackPressed = {},
            onClosePressed = {},
            onRowClicked = {},
        )
    }
}

/**
 * The caller's row callback also receives the camera installer launcher, so it can choose to start
 * the installer for the clicked sensor.
 */
fun NavGraphBuilder.pairedDevicesScreen(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onNoDeviceFound: () -> Unit,
    onAddDevice: () -> Unit,
    onRowClicked: (PbSensorV3, ActivityResultLauncher<CameraInstallArguments>)-> Unit
) {
    composable<DeviceOnboardingTroubleshootingPairedDevices> {
        // The launcher is registered while the destination composes, so it exists before any row
        // can be clicked. Its result is ignored, and any outcome closes the flow.
        val cameraInstallerLauncher: ActivityResultLauncher<CameraInstallArguments> =
            rememberLauncherForActivityResult(
                contract = CameraInstaller()
            ) { results: CameraInstallResults ->
                // Any result from the camera installer closes this flow
                onClosePressed()
            }
        SsTheme {
            // No view model is passed here, so the public screen obtains one from Koin through its
            // default argument.
            PairedDevicesScreen(
                onRowClicked = { pairedDevice -> onRowClicked(pairedDevice, cameraInstallerLauncher) } ,
                onBackPressed = onBackPressed,
                onClosePressed = onClosePressed,
                onNoDeviceFound = onNoDeviceFound,
                onAddDevice = onAddDevice,
            )
        }
    }
}

/*
 * Renders the settings page for one device from DeviceSettingsDetailsViewModel and runs the device
 * removal flow. DeviceSettingsDetailsScreen collects the view model's uiState, and only the Loaded
 * state draws anything. It passes that state's sub-models to DeviceSettingsDetailsContent, which
 * stacks an optional banner, the name header and sections for behavior, motion sensitivity,
 * volume, general settings, support and basic info. Row taps only forward the device serial, with
 * a SystemState or SirenType where needed, to callbacks supplied by the caller. Removal moves a
 * local dialog state from confirm to progress. View model events then either show a failure dialog
 * or report the serial and go back.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.MonitoredSensorsType
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceNameSection
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingRemoveButton
import com.normetra.mobile.features.settings.device_settings_v2.common.RemoveDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceFailedDialog
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SirenType
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SystemState
import com.normetra.mobile.utils.Utility
import org.koin.androidx.compose.koinViewModel

@Composable
@Preview
private fun offTitle() {
    RowTitle(stringResource(R.string.off_text))
}

@Composable
@Preview
private fun homeTitle() {
    RowTitle(stringResource(R.string.home_text))
}

@Composable
@Preview
private fun awayTitle() {
    RowTitle(stringResource(R.string.away_text))
}

@Composable
@Preview
private fun instantTriggerTitle() {
    RowTitle(stringResource(R.string.instant_trigger_text))
}

@Composable
@Preview
private fun alarmTriggerTitle() {
    RowTitle(stringResource(R.string.alarm_trigger_text))
}

/**
 * Unlike the title previews, this one draws a RowAction and passes it only text.
 */
@Composable
@Preview
private fun alwaysOnAction() {
    RowAction(text = stringResource(R.string.always_on_text))
}

@Composable
@Preview
private fun temperatureRangeTitle() {
    RowTitle(stringResource(R.string.temperature_range))
}

@Composable
@Preview
private fun panicTitle() {
    RowTitle(stringResource(R.string.panic_text))
}

@Composable
@Preview
private fun alarmStateButtonsTitle() {
    RowTitle(stringResource(R.string.alarm_state_buttons))
}

@Composable
@Preview
private fun petModeTitle() {
    RowTitle(stringResource(R.string.pet_mode))
}

@Composable
@Preview
private fun alarmTitle() {
    RowTitle(stringResource(R.string.alarm_text))
}

@Composable
@Preview
private fun entryCountdownTitle() {
    RowTitle(stringResource(R.string.entry_countdown_text))
}

@Composable
@Preview
private fun exitCountdownTitle() {
    RowTitle(stringResource(R.string.exit_countdown_text))
}

@Composable
@Preview
private fun doorChimeTitle() {
    RowTitle(stringResource(R.string.door_chime_text))
}

@Composable
@Preview
private fun announceNameTitle() {
    RowTitle(stringResource(R.string.announce_name_text))
}

@Composable
@Preview
private fun testModeInstructionsTitle() {
    RowTitle(stringResource(R.string.test_mode_instructions))
}

/**
 * Shows the external-link action icon with no text, the same kind of right-hand detail the support
 * rows use.
 */
@Composable
@Preview
private fun testModeAction() {
    RowAction(icon = ActionIcon.EXIT_TO_URL)
}

@Composable
@Preview
private fun onlineSupportTitle() {
    RowTitle(stringResource(R.string.online_support))
}

@Composable
@Preview
private fun onlineSupportAction() {
    RowAction(icon = ActionIcon.EXIT_TO_URL)
}

@Composable
@Preview
private fun serialTitle() {
    RowTitle(stringResource(R.string.serial_text))
}

/**
 * Reads state from the Koin-provided view model, keeps the dialog state locally, and turns
 * one-shot view model events into dialog changes or navigation. Every navigation target comes in
 * as a callback; the only thing this function launches itself is the rename activity.
 */
@Composable
fun DeviceSettingsDetailsScreen(
    modifier: Modifier = Modifier,
    viewModel: DeviceSettingsDetailsViewModel = koinViewModel(),
    onSensorBehaviorSettingClicked: (String, SystemState) -> Unit,
    onEntrySensorAnnounceSettingClicked: (String) -> Unit,
    onMotionPetModeSettingClicked: (String) -> Unit,
    onInstantTriggerSettingClicked: (String) -> Unit,
    onTemperatureSettingClicked: (String) -> Unit,
    onAlarmStateButtonSettingClicked: (String) -> Unit,
    onPanicBehaviorSettingClicked: (String) -> Unit,
    onSirenSettingClicked: (String, SirenType) -> Unit,
    onTroubleshootClicked: (ContentfulId, ContentfulId) -> Unit,
    onDeviceRemoved: (String) -> Unit,
    showBottomPanel: (ContentfulHelpSheet) -> Unit,
    onBackPressed: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // uiState keeps its last value while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Dialog state is local to this composable and held with remember rather than
    // rememberSaveable, so it returns to None whenever the composition is recreated, for example
    // after a configuration change.
    var dialogState by remember { mutableStateOf(DeviceSettingsDetailsStateDialogState.None) }

    // Only Loaded draws content; Loading and Error leave the body empty. The dialog block below
    // still runs in every state.
    when (val state = uiState.state) {
        is DeviceSettingsDetailsState.Loaded -> {
            val banner = state.deviceInfosUi.banner
            val canRemoveDevice = state.generalSettingsUi.canRemoveDevice

            // Keyed on context and state, so a new Loaded value with a different serial produces a
            // lambda that opens the rename flow for that serial.
            val onNameClicked = remember(context, state) {
                {
                    (context as Activity).also {
                        val intent = DeviceSetupModuleActivity.createForChooseName(it, state.deviceInfosUi.serial)
                        // Marks where the setup flow was started from, using the same source value
                        // the list screen passes when it launches the add-device activity.
                        intent.putExtra("device.install.launch.from", "device_install_settings")
                        it.startActivity(intent)
                    }
                    // also returns the Activity, so this trailing Unit gives the lambda the () ->
                    // Unit type that onNameClicked expects.
                    Unit
                }
            }

            // No keys are needed: the lambda only writes dialogState, whose backing state object
            // is itself remembered and stays the same.
            val onRemoveClicked = remember {
                { dialogState = DeviceSettingsDetailsStateDialogState.RemoveDevice }
            }

            DeviceSettingsDetailsContent(
                modifier = modifier,
                state = state,
                banner = banner,
                onNameClicked = onNameClicked,
                onSensorBehaviorSettingClicked = onSensorBehaviorSettingClicked,
                onEntrySensorAnnounceSettingClicked = onEntrySensorAnnounceSettingClicked,
                onMotionPetModeSettingClicked = onMotionPetModeSettingClicked,
                onInstantTriggerSettingClicked = onInstantTriggerSettingClicked,
                onAlarmStateButtonSettingClicked = onAlarmStateButtonSettingClicked,
                onPanicBehaviorSettingClicked = onPanicBehaviorSettingClicked,
                onSirenSettingClicked = onSirenSettingClicked,
                onTroubleshootClicked = onTroubleshootClicked,
                onRemoveClicked = onRemoveClicked,
                canRemoveDevice = canRemoveDevice,
                onTemperatureSettingClicked = onTemperatureSettingClicked,
                showBottomPanel = showBottomPanel,
            )
        }

        is DeviceSettingsDetailsState.Loading -> {}
        is DeviceSettingsDetailsState.Error -> {}
    }

    // Dialog flow: None, then RemoveDevice when the remove button is tapped, then RemovingDevice
    // once the user confirms, then RemovingDeviceFailed if the view model reports an error.
    // Dismissing the confirm or failure dialog returns to None.
    when (dialogState) {
        DeviceSettingsDetailsStateDialogState.None -> {}
        DeviceSettingsDetailsStateDialogState.RemoveDevice -> {
            // Reads the latest uiState when tapped. If the state is no longer Loaded, the tap does
            // nothing and the confirmation dialog stays open.
            val onConfirm = remember(uiState, viewModel) {
                {
                    (uiState.state as? DeviceSettingsDetailsState.Loaded)?.also {
                        // The progress dialog is set before the remove call, so it replaces the
                        // confirmation at once, however long the view model takes.
                        dialogState = DeviceSettingsDetailsStateDialogState.RemovingDevice
                        viewModel.removeDevice(it.deviceInfosUi.serial)
                    }
                    // ?.also yields the Loaded state or null, so this Unit is needed to make the
                    // lambda a () -> Unit.
                    Unit
                }
            }

            val onDismiss = remember {
                { dialogState = DeviceSettingsDetailsStateDialogState.None }
            }

            RemoveDeviceDialog(
                onRemoveClicked = onConfirm,
                onDismissRequest = onDismiss,
            )
        }

        // The progress dialog takes no dismiss callback. It stays until an event below changes
        // dialogState or the screen is left.
        DeviceSettingsDetailsStateDialogState.RemovingDevice -> RemovingDeviceDialog()
        DeviceSettingsDetailsStateDialogState.RemovingDeviceFailed -> {
            val onDismiss = remember {
                { dialogState = DeviceSettingsDetailsStateDialogState.None }
            }

            RemovingDeviceFailedDialog(
                onDismissRequest = onDismiss,
            )
        }
    }

    // Handles the oldest pending event, then marks it as handled
    LaunchedEffect(uiState.events) {
        // Only the first event is handled per run. The effect is keyed on the events list, so it
        // runs again whenever that list changes after eventHandled.
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                DeviceSettingsDetailsUiEvent.RemoveDeviceError -> {
                    // A failed removal swaps the progress dialog for the failure dialog.
                    // Dismissing that dialog returns to None, so the user can start the removal
                    // again.
                    dialogState = DeviceSettingsDetailsStateDialogState.RemovingDeviceFailed
                }

                is DeviceSettingsDetailsUiEvent.RemoveDeviceSuccess -> {
                    // The removed serial is reported before onBackPressed is invoked, so the
                    // caller receives it while this screen is still current.
                    onDeviceRemoved(event.serial)
                    onBackPressed()
                }
            }
            // Called for both event kinds after they are acted on, so the view model is told about
            // every event this effect consumes.
            viewModel.eventHandled(event)
        }
    }
}

/**
 * Stateless layout of the Loaded screen. Every value comes from state or the parameters and every
 * action is a callback, so it can be drawn without the view model.
 */
@Composable
fun DeviceSettingsDetailsContent(
    modifier: Modifier,
    state: DeviceSettingsDetailsState.Loaded,
    banner: BannerData? = null,
    onNameClicked: () -> Unit,
    onSensorBehaviorSettingClicked: (String, SystemState) -> Unit,
    onEntrySensorAnnounceSettingClicked: (String) -> Unit,
    onMotionPetModeSettingClicked: (String) -> Unit,
    onInstantTriggerSettingClicked: (String) -> Unit,
    onAlarmStateButtonSettingClicked: (String) -> Unit,
    onPanicBehaviorSettingClicked: (String) -> Unit,
    onSirenSettingClicked: (String, SirenType) -> Unit,
    onTroubleshootClicked: (ContentfulId, ContentfulId) -> Unit,
    onRemoveClicked: () -> Unit,
    canRemoveDevice: Boolean,
    onTemperatureSettingClicked: (String) -> Unit,
    showBottomPanel: (ContentfulHelpSheet) -> Unit,
) {
    // The context is needed because the banner and support rows open URLs in the browser through
    // Utility.
    val context = LocalContext.current
    Column(
            modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner is drawn only when the device info provides one. Its text and action label
        // are read through the value extension and turned into plain strings.
        if (banner != null) {
            // Keyed on the banner and every callback it may call, so the click target is rebuilt
            // when any of them changes.
            val onBannerClick = remember(banner, showBottomPanel, onTroubleshootClicked, context) {
                {
                    // Targets are tried in a fixed order: help sheet, then troubleshoot ids, then
                    // URL. A banner holding both a help sheet and a URL opens only the sheet, and
                    // with none of the three a tap does nothing.
                    if (banner.contentfulBottomPanel != null) {
                        showBottomPanel(banner.contentfulBottomPanel)
                    } else if (banner.troubleshootIds != null) {
                        // The pair's first and second ids are passed to the troubleshoot callback
                        // in that order.
                        onTroubleshootClicked(
                            banner.troubleshootIds.first,
                            banner.troubleshootIds.second
                        )
                    } else if (banner.url != null) {
                        Utility.openUrlInBrowser(banner.url, context)
                    }
                }
            }
            Banner(
                modifier = Modifier.fillMaxWidth(),
                description = banner.bannerText.value.toString(),
                type = banner.bannerType,
                linkText = banner.bannerActionText.value.toString(),
                onClickLink = onBannerClick,
            )
        }
        // The header shows name, power, connectivity and icon. Tapping the name runs the rename
        // launcher built in the screen above.
        DeviceNameSection(
            name = state.deviceInfosUi.displayName,
            powerStatus = state.deviceInfosUi.powerStatus,
            connectivityStatus = state.deviceInfosUi.connectivityStatus,
            imageResource = state.deviceInfosUi.icon,
            onNameClicked = onNameClicked
        )
        // Sections are drawn in this fixed order. Every section except basic info checks its own
        // shouldDisplaySection and draws nothing when it is false.
        BehaviorSettingsSection(
            state.deviceInfosUi.serial,
            state.deviceBehaviorUi,
            onSensorBehaviorSettingClicked,
            onInstantTriggerSettingClicked,
            onTemperatureSettingClicked,
            onAlarmStateButtonSettingClicked,
            onPanicBehaviorSettingClicked
        )
        MotionSensitivitySection(
            state.deviceInfosUi.serial,
            state.motionSensitivityUi,
            onMotionPetModeSettingClicked
        )
        DeviceVolumeSection(
            state.deviceInfosUi.serial,
            state.deviceVolumeUi,
            onSirenSettingClicked
        )
        GeneralSettingsSection(
            state.deviceInfosUi.serial,
            state.generalSettingsUi,
            onEntrySensorAnnounceSettingClicked
        )
        SupportSection(state.supportSectionUi, context)
        BasicInfoSection(state.deviceInfosUi)
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
        // The remove button appears only when the general settings allow removal. Tapping it opens
        // the confirmation dialog through onRemoveClicked.
        if (canRemoveDevice) {
            DeviceSettingRemoveButton(onClick = onRemoveClicked)
        }
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
    }
}

/**
 * Lists the behavior rows the device has values for. Each row is drawn only when its field is
 * non-null, so a device shows only the behaviors present in its model.
 */
@Composable
private fun BehaviorSettingsSection(
    deviceSerial: String,
    deviceBehaviorUi: DeviceBehaviorUi,
    onSensorBehaviorSettingClicked: (String, SystemState) -> Unit,
    onInstantTriggerSettingClicked: (String) -> Unit,
    onTemperatureSettingClicked: (String) -> Unit,
    onAlarmStateButtonSettingClicked: (String) -> Unit,
    onPanicBehaviorSettingClicked: (String) -> Unit,
) {
    // The early return also leaves out the section header, so a hidden section takes no space at
    // all; the other sections below follow the same pattern.
    if (!deviceBehaviorUi.shouldDisplaySection) {
        return
    }

    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.device_settings_details_device_behaviors)
    )
    SectionViewGroup {
        // The off, home and away rows share one callback and differ only in the SystemState they
        // pass. For example, tapping Home calls it with the serial and SystemState.HOME.
        val offBehavior = deviceBehaviorUi.offBehavior
        if (offBehavior != null) {
            // Keyed on the callback and the serial, so recompositions reuse the same lambda until
            // either one changes.
            val onOffBehaviorSettingClick = remember(onSensorBehaviorSettingClicked, deviceSerial) {
                { onSensorBehaviorSettingClicked(deviceSerial, SystemState.OFF) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.off)) },
                rightDetail = {
                    RowAction(
                        text = offBehavior.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onOffBehaviorSettingClick
            )
        }

        val homeBehavior = deviceBehaviorUi.homeBehavior
        if (homeBehavior != null) {
            val onHomeBehaviorSettingClick = remember(onSensorBehaviorSettingClicked, deviceSerial) {
                { onSensorBehaviorSettingClicked(deviceSerial, SystemState.HOME) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.home)) },
                rightDetail = {
                    RowAction(
                        text = homeBehavior.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onHomeBehaviorSettingClick
            )
        }

        val awayBehavior = deviceBehaviorUi.awayBehavior
        if (awayBehavior != null) {
            val onAwayBehaviorSettingClick = remember(onSensorBehaviorSettingClicked, deviceSerial) {
                { onSensorBehaviorSettingClicked(deviceSerial, SystemState.AWAY) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.away)) },
                rightDetail = {
                    RowAction(
                        text = awayBehavior.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onAwayBehaviorSettingClick
            )
        }

        val instantTrigger = deviceBehaviorUi.instantTrigger
        if (instantTrigger != null) {
            val onInstantTriggerSettingClick = remember(onInstantTriggerSettingClicked, deviceSerial) {
                { onInstantTriggerSettingClicked(deviceSerial) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.instant_trigger)) },
                rightDetail = {
                    RowAction(
                        text = instantTrigger.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onInstantTriggerSettingClick
            )
        }

        // This row has no click handler and always lists smoke and CO as the monitored types,
        // whatever the device's other fields hold.
        if (deviceBehaviorUi.isAlarmAlwaysOn) {
            RowComponent(
                title = { Text(text = stringResource(id = R.string.alarm)) },
                rightDetail = {
                    AlarmAlwaysEnabled(sensorTypes = setOf(MonitoredSensorsType.SMOKE, MonitoredSensorsType.CO))
                }
            )
        }

        val temperatureLow = deviceBehaviorUi.temperatureLow
        val temperatureHigh = deviceBehaviorUi.temperatureHigh
        // The temperature row needs both ends of the range. If either is null the row is left out;
        // otherwise the low and high values fill the two arguments of the range string, in that
        // order.
        if (temperatureLow != null && temperatureHigh != null) {
            val onTemperatureSettingClick = remember(onTemperatureSettingClicked, deviceSerial) {
                { onTemperatureSettingClicked(deviceSerial) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.temperature)) },
                rightDetail = {
                    RowAction(
                        text = stringResource(
                            R.string.temperature_range_text,
                            temperatureLow.value,
                            temperatureHigh.value
                        ),
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onTemperatureSettingClick
            )
        }

        val panicBehavior = deviceBehaviorUi.panicBehavior
        if (panicBehavior != null) {
            val onPanicBehaviorSettingClick = remember(onPanicBehaviorSettingClicked, deviceSerial) {
                { onPanicBehaviorSettingClicked(deviceSerial) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.panic_button)) },
                rightDetail = {
                    RowAction(
                        text = panicBehavior.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onPanicBehaviorSettingClick
            )
        }

        // Despite its name, this field is passed as text to RowAction, so its value is shown as
        // the row's right-hand detail.
        val alarmStateButtonsEnabled = deviceBehaviorUi.alarmStateButtonsEnabled
        if (alarmStateButtonsEnabled != null) {
            val onAlarmStateButtonSettingClick =
                remember(onAlarmStateButtonSettingClicked, deviceSerial) {
                    { onAlarmStateButtonSettingClicked(deviceSerial) }
                }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.alarm_state_buttons)) },
                rightDetail = {
                    RowAction(
                        text = alarmStateButtonsEnabled.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onAlarmStateButtonSettingClick
            )
        }
    }
}

/**
 * Draws an optional instruction text and a pet mode row, each only when its field is set, under
 * the motion sensitivity header.
 */
@Composable
private fun MotionSensitivitySection(
    deviceSerial: String,
    motionSensitivityUi: MotionSensitivityUi,
    onMotionPetModeSettingClicked: (String) -> Unit,
) {
    if (!motionSensitivityUi.shouldDisplaySection) {
        return
    }

    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.device_settings_details_motion_sensitivity_title)
    )
    SectionViewGroup {
        // The instruction row is shown only when instructionRes is present, using that resource.
        val instructionRes = motionSensitivityUi.instructionRes
        if (instructionRes != null) {
            // This row has only a description, with no title or click handler, so it reads as
            // instructions rather than as a setting.
            RowComponent(
                    description = stringResource(id = instructionRes)
            )
        }

        val petMode = motionSensitivityUi.petMode
        if (petMode != null) {
            val onMotionPetModeSettingClick = remember(onMotionPetModeSettingClicked, deviceSerial) {
                { onMotionPetModeSettingClicked(deviceSerial) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.pet_mode)) },
                rightDetail = {
                    RowAction(
                        text = petMode.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onMotionPetModeSettingClick
            )
        }
    }
}

/**
 * Each of the alarm, entry countdown, exit countdown and door chime rows calls the one siren
 * callback with its own SirenType. For example, the door chime row passes SirenType.DOOR_CHIME.
 */
@Composable
private fun DeviceVolumeSection(
    deviceSerial: String,
    deviceVolumeUi: DeviceVolumeUi,
    onSirenSettingClicked: (String, SirenType) -> Unit,
) {
    if (!deviceVolumeUi.shouldDisplaySection) {
        return
    }

    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.device_settings_details_device_volume)
    )
    SectionViewGroup {
        val alarmVolume = deviceVolumeUi.alarmVolume
        if (alarmVolume != null) {
            val onAlarmSettingClick = remember(onSirenSettingClicked, deviceSerial) {
                { onSirenSettingClicked(deviceSerial, SirenType.ALARM) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.alarm_volume)) },
                rightDetail = {
                    RowAction(
                        text = alarmVolume.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onAlarmSettingClick
            )
        }

        val entryCountdown = deviceVolumeUi.entryCountdown
        if (entryCountdown != null) {
            val onEntryCountdownSettingClick = remember(onSirenSettingClicked, deviceSerial) {
                { onSirenSettingClicked(deviceSerial, SirenType.ENTRY_COUNTDOWN) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.entry_countdown)) },
                rightDetail = {
                    RowAction(
                        text = entryCountdown.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onEntryCountdownSettingClick
            )
        }

        val exitCountdown = deviceVolumeUi.exitCountdown
        if (exitCountdown != null) {
            val onExitCountdownSettingClick = remember(onSirenSettingClicked, deviceSerial) {
                { onSirenSettingClicked(deviceSerial, SirenType.EXIT_COUNTDOWN) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.exit_countdown)) },
                rightDetail = {
                    RowAction(
                        text = exitCountdown.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onExitCountdownSettingClick
            )
        }

        val doorChime = deviceVolumeUi.doorChime
        if (doorChime != null) {
            val onDoorChimeSettingClick = remember(onSirenSettingClicked, deviceSerial) {
                { onSirenSettingClicked(deviceSerial, SirenType.DOOR_CHIME) }
            }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.door_chime)) },
                rightDetail = {
                    RowAction(
                        text = doorChime.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onDoorChimeSettingClick
            )
        }
    }
}

/**
 * This section holds a single row, the device name announcement. Tapping it forwards the serial to
 * the entry sensor announce callback.
 */
@Composable
private fun GeneralSettingsSection(
    deviceSerial: String,
    generalSettingsUi: GeneralSettingsUi,
    onEntrySensorAnnounceSettingClicked: (String) -> Unit,
) {
    if (!generalSettingsUi.shouldDisplaySection) {
        return
    }

    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.general_settings)
    )
    SectionViewGroup {
        val deviceNameAnnounce = generalSettingsUi.deviceNameAnnounce
        if (deviceNameAnnounce != null) {
            val onEntrySensorAnnounceSettingClick =
                remember(onEntrySensorAnnounceSettingClicked, deviceSerial) {
                    {
                        onEntrySensorAnnounceSettingClicked(deviceSerial)
                    }
                }
            RowComponent(
                title = { Text(text = stringResource(id = R.string.device_name_announce)) },
                rightDetail = {
                    RowAction(
                        text = deviceNameAnnounce.value,
                        icon = ActionIcon.NAVIGATION
                    )
                },
                onClick = onEntrySensorAnnounceSettingClick
            )
        }
    }
}

/**
 * Support links open in the external browser. The test mode row needs a URL, while the online
 * support row is shown whenever the section is.
 */
@Composable
private fun SupportSection(
    supportSectionUi: SupportSectionUi,
    context: Context,
) {
    if (!supportSectionUi.shouldDisplaySection) {
        return
    }

    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.support)
    )
    SectionViewGroup {
        val testModeUrl = supportSectionUi.testModeUrl
        if (testModeUrl != null) {
            val onSupportClick = remember(testModeUrl, context) {
                {
                    Utility.openUrlInBrowser(testModeUrl, context)
                }
            }
            // Both support rows pass empty text, so only the external-link icon shows on the
            // right.
            RowComponent(
                title = { Text(text = stringResource(id = R.string.test_mode)) },
                rightDetail = { RowAction(text = "", icon = ActionIcon.EXIT_TO_URL) },
                onClick = onSupportClick
            )
        }
        // Keyed on the whole support model, so a changed onlineSupportUrl produces a new click
        // lambda.
        val onSupportClick = remember(supportSectionUi, context) {
            {
                Utility.openUrlInBrowser(supportSectionUi.onlineSupportUrl, context)
            }
        }
        RowComponent(
            title = { Text(text = stringResource(id = R.string.online_support)) },
            rightDetail = { RowAction(text = "", icon = ActionIcon.EXIT_TO_URL) },
            onClick = onSupportClick
        )
    }
}

/**
 * Basic info has no display flag. It always shows the serial row, which has no click action.
 */
@Composable
private fun BasicInfoSection(
    deviceInfosUi: DeviceInfosUi,
) {
    RowSectionHeader(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.basic_info)
    )
    SectionViewGroup {
        // The serial is uppercased and then placed into the ss3_serial_format string. For serial
        // t1234, the value inserted is T1234.
        RowComponent(
            title = { Text(text = stringResource(id = R.string.serial_number)) },
            rightDetail = {
                val serialWithLabel = stringResource(id = R.string.ss3_serial_format)
                RowAction(
                    text = String.format(serialWithLabel, deviceInfosUi.serial.uppercase())
                )
            },
        )
    }
}

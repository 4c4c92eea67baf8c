/*
 * Renders the settings detail screen for a door lock and routes the user's choices back to the
 * caller or to other activities. The public screen collects UI state from the view model and shows
 * either an error view or the scrollable content. It turns queued one-shot events into callbacks
 * or dialogs, and reports each event back to the view model once it is handled. The content
 * composable builds its sections from nullable state fields, so each section appears only when its
 * inputs are present, and most sections wait for the lock serial. Results from the rename and
 * install-instruction activities come back here and trigger a sensor refresh or a calibration
 * launch.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity
import com.normetra.mobile.features.lock_calibration.keypad_calibration.KeypadLockCalibrationActivity
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceNameSection
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingRemoveButton
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import com.normetra.mobile.features.settings.device_settings_v2.common.RemoveDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceFailedDialog
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.utils.Utility
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the lock settings screen. The caller supplies every navigation target as a
 * callback, so this function only decides which one to invoke, while the view model is resolved
 * through Koin unless one is passed in.
 */
@Composable
fun LockSettingsDetailsScreen(
    modifier: Modifier = Modifier,
    viewModel: LockSettingsDetailsViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onOffSettingClicked: () -> Unit,
    onHomeSettingClicked: () -> Unit,
    onAwaySettingClicked: () -> Unit,
    onAutoLockSettingClicked: () -> Unit,
    onDeviceRemoved: () -> Unit,
    onFavoriteClicked: () -> Unit,
    onUnsyncDeviceClicked: (pbSensorType: PbSensorType, serialNumber: String?) -> Unit,
    onTroubleshootClicked: (conditionId: ContentfulId?, troubleshootId: ContentfulId?) -> Unit,
    showBottomPanel: (bottomPanel: ContentfulHelpSheet) -> Unit,
    onFinish: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates are not gathered while the screen is
    // below the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Refresh the lock after it was renamed successfully
    val renameDeviceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled or failed rename leaves the current state untouched, and only a confirmed
        // result causes a reload.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.refreshSensor()
        }
    }
    // Both dialog flags are held with remember, so they belong to this composition and are reset
    // whenever it is recreated from scratch.
    var showRemoveFailDialog by remember { mutableStateOf(false) }
    var showRefreshFailDialog by remember { mutableStateOf(false) }

    // The error view replaces the content, but the event handling and dialogs below are still
    // composed in either branch.
    if (uiState.isError) {
        DeviceSettingsError(onBackPressed)
    } else {
        LockSettingsDetailsContent(
            modifier = modifier,
            state = uiState,
            onRemoveDevice = { viewModel.removeDevice() },
            onOffSettingClicked = onOffSettingClicked,
            onHomeSettingClicked = onHomeSettingClicked,
            onAwaySettingClicked = onAwaySettingClicked,
            onAutoLockSettingClicked = onAutoLockSettingClicked,
            onFavoriteClicked = onFavoriteClicked,
            onUnsyncDeviceClicked = onUnsyncDeviceClicked,
            onTroubleshootClicked = onTroubleshootClicked,
            showBottomPanel = showBottomPanel,
            onRenameDevice = {
                uiState.lockSerial?.let {
                    // Renaming is only possible once a serial is known, because the chooser
                    // activity is built for that specific serial.
                    val intent = DeviceSetupModuleActivity.createForChooseName(context.activity, it)
                    renameDeviceLauncher.launch(intent!!)
                }
            },
        )
    }

    // Keyed on the events list, so the effect restarts whenever the list changes. Each run handles
    // only the head of the list, which means queued events are consumed one at a time as the list
    // is updated.
    LaunchedEffect(uiState.events) {
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is LockSettingUiEvent.RemoveDeviceSuccess -> {
                    onDeviceRemoved()
                }
                is LockSettingUiEvent.RemoveDeviceFailure -> {
                    showRemoveFailDialog = true
                }
                // RefreshFailure is matched by equality rather than a type check, because it is a
                // single instance with no payload.
                LockSettingUiEvent.RefreshFailure -> {
                    showRefreshFailDialog = true
                }
            }
            // Every event is reported as handled after it is dispatched, whichever branch ran, so
            // it is not processed again on the next run.
            viewModel.eventHandled(event)
        }
    }

    // Shown for as long as the state says removal is in progress. Success or failure then arrives
    // as an event through the effect above.
    if (uiState.isRemovingDevice) {
        RemovingDeviceDialog()
    }
    if (showRemoveFailDialog) {
        RemovingDeviceFailedDialog(onDismissRequest = { showRemoveFailDialog = false })
    }
    if (showRefreshFailDialog) {
        // Reuses the error view as an overlay after a refresh fails. Its back action finishes the
        // screen first and then clears the flag.
        DeviceSettingsError(
            onBackPressed = {
                onFinish()
                showRefreshFailDialog = false
            },
        )
    }
    // A null serial is treated as "not loaded yet". The loading dialog is drawn over the content
    // until the serial arrives or an error is shown, while the content hides every serial-dependent section.
    if (uiState.lockSerial == null && !uiState.isError) {
        LoadingDialog(stringResource(id = R.string.settings_loading_message))
    }
}

/**
 * Lays out every section in a single vertical scroll. Each block checks its own inputs, so the
 * page shows only what the state currently provides.
 */
@Composable
private fun LockSettingsDetailsContent(
    modifier: Modifier = Modifier,
    state: LockSettingsDetailsUiState,
    onRemoveDevice: () -> Unit,
    onOffSettingClicked: () -> Unit,
    onHomeSettingClicked: () -> Unit,
    onAwaySettingClicked: () -> Unit,
    onAutoLockSettingClicked: () -> Unit,
    onFavoriteClicked: () -> Unit,
    onUnsyncDeviceClicked: (pbSensorType: PbSensorType, serialNumber: String?) -> Unit,
    onTroubleshootClicked: (conditionId: ContentfulId?, troubleshootId: ContentfulId?) -> Unit,
    showBottomPanel: (bottomPanel: ContentfulHelpSheet) -> Unit,
    onRenameDevice: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    ) {
        // The banner is optional, and its link text is resolved eagerly from the holder even when
        // the link leads nowhere.
        state.banner?.let { banner ->
            Banner(
                modifier = Modifier.fillMaxWidth(),
                description = banner.bannerText.value.toString(),
                type = banner.bannerType,
                linkText = banner.bannerActionText.value.toString(),
                onClickLink = {
                    when {
                        // The link target is picked by precedence: a help sheet wins over
                        // troubleshoot ids, which win over a URL. For example, a banner carrying
                        // both a help sheet and a URL opens only the sheet, and a banner with none
                        // of the three does nothing on tap.
                        banner.contentfulBottomPanel != null -> showBottomPanel(banner.contentfulBottomPanel)
                        banner.troubleshootIds != null ->
                            onTroubleshootClicked(
                                banner.troubleshootIds.first,
                                banner.troubleshootIds.second,
                            )
                        banner.url != null -> Utility.openUrlInBrowser(banner.url, context)
                    }
                },
            )
        }
        // A missing or blank lock name falls back to the serial. For example, a name of "  " with
        // serial "111111" shows "111111".
        state.lockSerial?.let { serial ->
            DeviceNameSection(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                name = state.lockName.takeIf { !it.isNullOrBlank() } ?: serial,
                powerStatus = state.powerStatus,
                connectivityStatus = state.connectivityStatus,
                imageResource = state.deviceIcon,
                onNameClicked = onRenameDevice,
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        }
        (((state.lockOffBehavior ?: state.lockAwayBehavior) ?: state.lockHomeBehavior) ?: state.autoLock)?.let {
            LockDeviceBehaviorSection(
                lockOffBehavior = state.lockOffBehavior,
                lockHomeBehavior = state.lockHomeBehavior,
                lockAwayBehavior = state.lockAwayBehavior,
                autoLock = state.autoLock,
                onOffSettingClicked = onOffSettingClicked,
                onHomeSettingClicked = onHomeSettingClicked,
                onAwaySettingClicked = onAwaySettingClicked,
                onAutoLockSettingClicked = onAutoLockSettingClicked,
            )
        }
        // Calibration needs the serial, because in-app calibration is launched for that specific
        // lock.
        state.lockSerial?.let { serial ->
            LockCalibrationSection(
                lastCalibrationDate = state.lastLockCalibrationDate,
                isRecalibrationRequired = state.isLockRecalibrationRequired,
                launchLockCalibration = { context.launchLockCalibration(state.inAppLockCalibrationSupported, serial) },
            )
        }
        // The remaining sections share one serial check, so none of them appear before the lock is
        // loaded.
        state.lockSerial?.let { serial ->
            SyncedDevicesSection(
                syncedEntrySensorSerial = state.syncedEntrySensorSerial,
                syncedPinPadSerial = state.syncedPinPadSerial,
                onUnsyncDeviceClicked = onUnsyncDeviceClicked,
            )
            // This mirrors the early return inside LockSupportSection, which repeats the check and
            // so also guards against an empty section when it is called directly.
            if (state.onlineSupportUrl != null || state.installInstructionsContentfulId != null) {
                LockSupportSection(
                    onlineSupportUrl = state.onlineSupportUrl,
                    installInstructionsContentfulId = state.installInstructionsContentfulId,
                    launchLockCalibration = {
                        context.launchLockCalibration(state.inAppLockCalibrationSupported, serial)
                    },
                )
            }
            BasicInfoSection(
                serial = serial,
                canFavorite = state.canFavorite,
                isFavorite = state.isFavorite,
                onFavoriteClicked = onFavoriteClicked,
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.l))
            // The remove action is offered only when the state allows it, and the spacers around
            // it are kept either way.
            if (state.canRemoveDevice) {
                RemoveDeviceContent(onRemoveDevice = onRemoveDevice)
            }
            Spacer(modifier = Modifier.height(SsTheme.spacing.l))
        }
    }
}

/**
 * Chooses the calibration flow from one flag. The in-app flow receives the serial, while the
 * keypad flow is created without it. The activity is started without waiting for a result.
 */
private fun Context.launchLockCalibration(isInAppCalibrationSupported: Boolean, serial: String) {
    val intent = if (isInAppCalibrationSupported) {
        LockCalibrationActivity.create(this, serial)
    } else {
        KeypadLockCalibrationActivity.create(this)
    }

    startActivity(intent)
}

/**
 * Wraps removal in a confirmation step. The button only opens the dialog, and the removal callback
 * runs only after the user confirms, after which the dialog is closed.
 */
@Composable
private fun RemoveDeviceContent(onRemoveDevice: () -> Unit) {
    var showRemoveDeviceDialog by remember { mutableStateOf(false) }
    DeviceSettingRemoveButton(onClick = { showRemoveDeviceDialog = true })
    if (showRemoveDeviceDialog) {
        RemoveDeviceDialog(
            onDismissRequest = { showRemoveDeviceDialog = false },
            onRemoveClicked = {
                onRemoveDevice()
                showRemoveDeviceDialog = false
            },
        )
    }
}

/**
 * The header is always drawn once the section is composed. Each of the four rows appears only when
 * its behavior text is present, and each row is tied to its own navigation callback.
 */
@Composable
private fun LockDeviceBehaviorSection(
    lockOffBehavior: CharSequenceHolder?,
    lockHomeBehavior: CharSequenceHolder?,
    lockAwayBehavior: CharSequenceHolder?,
    autoLock: CharSequenceHolder?,
    onOffSettingClicked: () -> Unit,
    onHomeSettingClicked: () -> Unit,
    onAwaySettingClicked: () -> Unit,
    onAutoLockSettingClicked: () -> Unit,
) {
    RowSectionHeader(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.device_settings_details_device_behaviors),
    )
    SectionViewGroup {
        lockOffBehavior?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_setting_off)) },
                rightDetail = { RowAction(text = it.value, icon = ActionIcon.NAVIGATION) },
                onClick = onOffSettingClicked,
            )
        }
        lockHomeBehavior?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_setting_home)) },
                rightDetail = { RowAction(text = it.value, icon = ActionIcon.NAVIGATION) },
                onClick = onHomeSettingClicked,
            )
        }
        lockAwayBehavior?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_setting_away)) },
                rightDetail = { RowAction(text = it.value, icon = ActionIcon.NAVIGATION) },
                onClick = onAwaySettingClicked,
            )
        }
        autoLock?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_setting_auto_lock)) },
                rightDetail = { RowAction(text = it.value, icon = ActionIcon.NAVIGATION) },
                onClick = onAutoLockSettingClicked,
            )
        }
    }
}

/**
 * The defaults let the section render with no date, no warning and a click that does nothing. When
 * no date exists, the right-hand text is passed as null.
 */
@Composable
private fun LockCalibrationSection(
    lastCalibrationDate: CharSequenceHolder? = null,
    isRecalibrationRequired: Boolean? = null,
    launchLockCalibration: () -> Unit = {},
) {
    val recalibrationIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_warning), contentDescription = null)
    }
    RowSectionHeader(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.lock_calibration_section_title),
    )
    SectionViewGroup {
        RowComponent(
            title = {
                RowTitle(
                    title = stringResource(R.string.lock_calibration_last_calibration_row_title),
                    // The icon is only shown while the lock needs to be recalibrated
                    pill = if (isRecalibrationRequired.isTrue()) recalibrationIcon else null,
                )
            },
            rightDetail = { RowAction(text = lastCalibrationDate?.value, icon = ActionIcon.NAVIGATION) },
            onClick = launchLockCalibration,
        )
    }
}

/**
 * Both rows are always shown. When a device is not synced, the row shows the "sync new" label, and
 * the shared callback receives a null serial together with the device type. The caller therefore
 * has to tell syncing apart from unsyncing.
 */
@Composable
private fun SyncedDevicesSection(
    syncedEntrySensorSerial: String?,
    syncedPinPadSerial: String?,
    onUnsyncDeviceClicked: (pbSensorType: PbSensorType, serialNumber: String?) -> Unit,
) {
    RowSectionHeader(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.lock_synced_devices_section),
    )
    SectionViewGroup {
        RowComponent(
            title = { RowTitle(title = stringResource(R.string.pin_pad)) },
            rightDetail = { RowAction(text = syncedPinPadSerial ?: stringResource(id = R.string.sync_new), icon = ActionIcon.NAVIGATION) },
            onClick = { onUnsyncDeviceClicked(PbSensorType.PIN_PAD, syncedPinPadSerial) },
        )
        RowComponent(
            title = { RowTitle(title = stringResource(R.string.entry_sensor)) },
            rightDetail = { RowAction(text = syncedEntrySensorSerial ?: stringResource(R.string.sync_new), icon = ActionIcon.NAVIGATION) },
            onClick = { onUnsyncDeviceClicked(PbSensorType.ENTRY_SENSOR, syncedEntrySensorSerial) },
        )
    }
}

/**
 * Shows install instructions and online support for the lock. Finishing the instructions with a
 * confirmed result leads straight into calibration.
 */
@Composable
private fun LockSupportSection(
    onlineSupportUrl: String?,
    installInstructionsContentfulId: ContentfulId?,
    launchLockCalibration: () -> Unit = {},
) {
    val context = LocalContext.current
    // The launcher is registered before the early return, so it is created on every composition of
    // this function whichever branch follows.
    val installInstructionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            launchLockCalibration()
        }
    }
    // With neither link available there is nothing to show, so even the header is skipped.
    if (onlineSupportUrl == null && installInstructionsContentfulId == null) {
        return
    }
    RowSectionHeader(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.lock_support_title),
    )
    SectionViewGroup {
        installInstructionsContentfulId?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_install_instructions)) },
                rightDetail = {
                    RowAction(text = stringResource(id = R.string.smart_lock_text), icon = ActionIcon.NAVIGATION)
                },
                onClick = {
                    val intent = Intent(context, TheActivity::class.java).apply {
                        putExtra(
                            "startDestination",
                            TheActivityStartDestination.Contentful(
                                screenId = it.value,
                                label = R.string.smart_lock_text,
                            ),
                        )
                    }
                    installInstructionLauncher.launch(intent)
                },
            )
        }
        // Online support leaves the app and opens the URL in the browser.
        onlineSupportUrl?.let {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.lock_online_support)) },
                rightDetail = {
                    RowAction(text = stringResource(id = R.string.lock_support_title), icon = ActionIcon.NAVIGATION)
                },
                onClick = { Utility.openUrlInBrowser(it, context) },
            )
        }
    }
}

/**
 * The favorite row appears only when favoriting is allowed, and it shows on or off from the
 * current flag. The serial row is informational and has no click action.
 */
@Composable
private fun BasicInfoSection(
    serial: String,
    canFavorite: Boolean,
    isFavorite: Boolean,
    onFavoriteClicked: () -> Unit,
) {
    RowSectionHeader(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.basic_info),
    )
    SectionViewGroup {
        if (canFavorite) {
            RowComponent(
                title = { RowTitle(title = stringResource(R.string.favorite)) },
                rightDetail = {
                    RowAction(
                        text = if (isFavorite) {
                            stringResource(R.string.setting_on)
                        } else {
                            stringResource(
                                R.string.setting_off,
                            )
                        },
                        icon = ActionIcon.NAVIGATION,
                    )
                },
                onClick = onFavoriteClicked,
            )
        }
        RowComponent(
            title = { RowTitle(title = stringResource(R.string.serial_number)) },
            rightDetail = {
                RowAction(
                    text = stringResource(R.string.ss3_serial_format).format(serial.uppercase(Locale.ROOT)),
                )
            },
        )
    }
}

/**
 * Preview with a serial and three behaviors set, so the name, behavior, calibration, synced
 * devices and basic info sections render. No autoLock value is passed, so the section shows only
 * three rows.
 */
@Preview
@Composable
private fun LockSettingsDetailsPreview() {
    SsTheme {
        LockSettingsDetailsContent(
            state = LockSettingsDetailsUiState(
                lockSerial = "111111",
                lockOffBehavior = CharSequenceHolder.Value("Arm away"),
                lockHomeBehavior = CharSequenceHolder.Value("Arm away"),
                lockAwayBehavior = CharSequenceHolder.Value("Arm away"),
                powerStatus = PowerStatus.Powered,
                connectivityStatus = ConnectivityStatus.OFFLINE,
            ),
            onRemoveDevice = {},
            onOffSettingClicked = {},
            onHomeSettingClicked = {},
            onAwaySettingClicked = {},
            onAutoLockSettingClicked = {},
            onFavoriteClicked = {},
            onUnsyncDeviceClicked = { _, _ -> },
            onTroubleshootClicked = { _, _ -> },
            showBottomPanel = {},
            onRenameDevice = {},
        )
    }
}

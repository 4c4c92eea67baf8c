/*
 * Draws the dashboard card that lists the door locks, and turns lock events into dialogs,
 * callbacks and activity launches. DoorLockDashboardCard collects the view model's uiState,
 * handles its pending events one at a time, and owns the three error dialogs.
 * DoorLockDashboardCardContent only maps a uiState and callbacks that take a serial onto lock
 * rows. The content keeps its own state for the firmware-update dialog and the offline panel, and
 * the rows set that state through their callbacks. calculatePointOfInterest folds all locks into
 * one DisplayLevel for the card.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.core.extensions.getActivity
import com.normetra.mobile.features.dashboard.overview.DisplayLevel
import com.normetra.mobile.features.dashboard.overview.ExpandableCard
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.FailedToCommunicateWithLockDialog
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockDisabledDialog
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockSlowResponseDialog
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockDisplayStatus
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockUiState
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.ui_library.custom.door_locks.DoorLockFirmwareUpdateDialog
import com.normetra.mobile.ui_library.custom.door_locks.DoorLockOfflineBottomPanel
import com.normetra.mobile.ui_library.custom.door_locks.DoorLockRowFromState
import com.normetra.mobile.utils.Utility
import org.koin.compose.viewmodel.koinViewModel

/**
 * isGloballyVisible only controls whether the card content is drawn. Event handling and the
 * dialogs run either way, so an event can open a dialog while the card is hidden.
 */
@Composable
fun DoorLockDashboardCard(
    modifier: Modifier = Modifier,
    viewModel: DoorLockCardViewModel = koinViewModel(),
    onFailedToCommunicateWithBaseStation: (BackendErrorSS3?) -> Unit,
    onNetworkAvailable: () -> Unit,
    isGloballyVisible: Boolean,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Events
    // that arrive then are seen on the next collection.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Dialogs are managed here rather than in the pure content
    var activeDialog by remember { mutableStateOf(DoorLockDialogType.None) }


    // Handle the first pending card event, then mark it as handled
    LaunchedEffect(uiState.events) {
        // Each run handles at most one event. If the view model changes the events list after
        // onEventHandled, the effect restarts with the new first entry.
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is DoorLockCardEvent.FailedToCommunicateWithBS -> onFailedToCommunicateWithBaseStation(event.error)
                is DoorLockCardEvent.NetworkAvailable -> onNetworkAvailable()
                is DoorLockCardEvent.FailedToCommunicateWithLock -> activeDialog =
                    DoorLockDialogType.FailedToCommunicate

                is DoorLockCardEvent.ShowLockSlowResponse -> activeDialog = DoorLockDialogType.SlowResponse

                is DoorLockCardEvent.ShowLockDisabled -> activeDialog = DoorLockDialogType.Disabled

                is DoorLockCardEvent.CalibrateLock -> context.startActivity(
                    LockCalibrationActivity.create(context, event.serial)
                )
            }
            // This runs after the when for every event type, including the ones that only set
            // activeDialog.
            viewModel.onEventHandled(event)
        }
    }

    if (isGloballyVisible) {
        // Wrapping the method references in remember(viewModel) keeps the same lambda instances
        // across recompositions. Without it, each recomposition would pass new callback objects to
        // the content.
        DoorLockDashboardCardContent(
            uiState = uiState,
            modifier = modifier,
            onChangeLockState = remember(viewModel) { viewModel::changeDoorLockState },
            onRefresh = remember(viewModel) { viewModel::refreshLock },
            onCalibrate = remember(viewModel) { viewModel::calibrateLock },
        )
    }

    // Dialog orchestration
    val dismissDialog = remember { { activeDialog = DoorLockDialogType.None } }

    // Only one of these dialogs can be open at a time. A later event replaces the current dialog
    // type rather than stacking a second one, and every dismiss resets it to None.
    when (activeDialog) {
        DoorLockDialogType.FailedToCommunicate -> {
            // context.getActivity() is looked up when the support button is pressed, not when the
            // lambda is remembered.
            val onCallSupport = remember(context) {
                {
                    Utility.callServiceNumber(
                        context.getActivity(),
                        Utility.PhoneNumber.CUSTOMER_SUPPORT
                    )
                }
            }

            FailedToCommunicateWithLockDialog(onCallSupport, dismissDialog)
        }

        DoorLockDialogType.Disabled -> LockDisabledDialog(dismissDialog)
        DoorLockDialogType.SlowResponse -> LockSlowResponseDialog(dismissDialog)

        // None draws nothing.
        DoorLockDialogType.None -> {
        }
    }
}

// NOTE: Prefer the view model version above, which manages all the side effects
@Composable
fun DoorLockDashboardCardContent(
    uiState: DoorLockCardUiState,
    modifier: Modifier = Modifier,
    onChangeLockState: (String) -> Unit,
    onRefresh: (String) -> Unit,
    onCalibrate: (String) -> Unit,
) {
    val context = LocalContext.current

    // Firmware dialog and offline bottom panel state is kept in this UI layer
    var firmwareSerial by remember { mutableStateOf<String?>(null) }
    // A non-null firmwareSerial means the firmware dialog is open for that serial. Both values are
    // lost if this composable leaves composition.
    var showDoorLockOfflineBottomPanel by remember { mutableStateOf(false) }

    // Passed as a function reference to the offline panel as its dismiss action.
    fun hideBottomSheet() {
        showDoorLockOfflineBottomPanel = false
    }

    // While the card is hidden or loading, no card is drawn. A firmware dialog or offline panel
    // that is already open below stays on screen.
    if (uiState.isVisible && !uiState.isLoading) {
        val locks = uiState.doorLocks
        val first = locks.firstOrNull()
        // For example, three locks put the first in the header and two in the expandable part. One
        // lock or none leaves remaining empty, so no show-more text is shown.
        val remaining = if (locks.size > 1) locks.drop(1) else emptyList()

        ExpandableCard(
            modifier = modifier,
            showMoreCategoryText = if (remaining.isNotEmpty()) {
                // remaining.size is passed twice: once to choose the plural form and once as the
                // format argument.
                pluralStringResource(R.plurals.show_more_locks, remaining.size, remaining.size)
            } else {
                null
            },
            pointOfInterestLevel = calculatePointOfInterest(locks),
            headerContent = {
                first?.let { lockState ->
                    DoorLockRowFromState(
                        uiState = lockState,
                        onChangeLockState = remember(onChangeLockState, lockState) { { onChangeLockState(lockState.serial) } },
                        onRefresh = remember(onRefresh, lockState) { { onRefresh(lockState.serial) } },
                        onCalibrate = remember(onCalibrate, lockState) { { onCalibrate(lockState.serial) } },
                        showOfflineBottomPanel = remember { { showDoorLockOfflineBottomPanel = true } },
                        showFirmwareUpdateDialog = remember { { firmwareSerial = it } },
                    )
                }
            },
            expandableContent = {
                remaining.forEach { lockState ->
                    key(lockState.serial) {
                        // key(lockState.serial) ties each row's remembered callbacks to its own
                        // lock, so reordering the list does not give one lock another lock's
                        // lambdas. The callbacks are recreated when the lock's state or the passed
                        // callback changes.
                        DoorLockRowFromState(
                            uiState = lockState,
                            onChangeLockState = remember(
                                onChangeLockState,
                                lockState
                            ) { { onChangeLockState(lockState.serial) } },
                            onRefresh = remember(onRefresh, lockState) { { onRefresh(lockState.serial) } },
                            onCalibrate = remember(
                                onCalibrate,
                                lockState
                            ) { { onCalibrate(lockState.serial) } },
                            showOfflineBottomPanel = remember { { showDoorLockOfflineBottomPanel = true } },
                            showFirmwareUpdateDialog = remember { { firmwareSerial = it } },
                        )
                    }
                }
            },
        )
    }

    // Firmware update dialog
    if (firmwareSerial != null) {
        // Closing without confirming only clears the serial, which hides the dialog.
        val onDismiss = remember { { firmwareSerial = null } }
        // The lambda reads firmwareSerial when it is called, not when it is remembered. So
        // although it is remembered only on context, it launches the update for the serial
        // currently selected.
        val onConfirm = remember(context) {
            {
                firmwareSerial?.let {
                    context.startActivity(LockUpdateActivity.create(context, it, true))
                }
                // The serial is cleared after the launch, which also closes the dialog.
                firmwareSerial = null
            }
        }

        DoorLockFirmwareUpdateDialog(onDismiss, onConfirm)
    }

    // Bottom panel
    val sheetState = rememberModalBottomSheetState(true)

    // sheetState is created outside this check, so it is kept while the panel is hidden. Passing
    // true skips the partially expanded state.
    if (showDoorLockOfflineBottomPanel) {
        val onCallSupport = remember(context) {
            {
                Utility.callServiceNumber(
                    context.getActivity(),
                    Utility.PhoneNumber.CUSTOMER_SUPPORT
                )
            }
        }
        val onLearnMore = remember(context) {
            {
                Utility.openUrlInBrowser(
                    "https://help.vendor.example/articles/smart-lock/smart-lock-offline/64ede8ed6ed0f81626e51c83?utm_source=android&utm_medium=App%20Help&utm_campaign=SmartLockOffline",
                    context
                )
            }
        }

        DoorLockOfflineBottomPanel(onCallSupport, onLearnMore, ::hideBottomSheet, sheetState)
    }
}

// An alert on any lock wins outright; otherwise warnings take precedence over info
private fun calculatePointOfInterest(locks: List<DoorLockUiState>): DisplayLevel =
    locks.fold(DisplayLevel.NONE) { currentLevel, lockState ->
        when (val status = lockState.displayStatus) {
            is DoorLockDisplayStatus.Active -> {
                when {
                    // Once any lock has produced ALERT, later locks cannot lower the level.
                    currentLevel == DisplayLevel.ALERT -> currentLevel

                    // An offline lock, a jam in either direction, or stale calibration all give
                    // ALERT.
                    status.isOffline ||
                            listOf(
                                LockJamState.JAMMED_LOCKING,
                                LockJamState.JAMMED_UNLOCKING
                            ).contains(status.status.lockJamState)
                            || status.staleCalibration -> DisplayLevel.ALERT

                    // A low battery on the lock or pin pad, or an uncalibrated lock, gives
                    // WARNING, which replaces an earlier INFO. A WARNING already held stays,
                    // because a later lock with only a firmware update falls to else.
                    status.status.lockLowBattery ||
                            status.status.pinPadLowBattery ||
                            status.status.lockState == LockState.UNCALIBRATED
                        -> DisplayLevel.WARNING

                    // A pending firmware update can only raise NONE to INFO. For example, the
                    // locks [update, low battery, offline] fold NONE→INFO→WARNING→ALERT, while
                    // [low battery, update] ends at WARNING. A lock whose status is not Active
                    // leaves the level unchanged.
                    lockState.firmware != null && currentLevel == DisplayLevel.NONE -> DisplayLevel.INFO

                    else -> currentLevel
                }
            }

            else -> currentLevel
        }
    }

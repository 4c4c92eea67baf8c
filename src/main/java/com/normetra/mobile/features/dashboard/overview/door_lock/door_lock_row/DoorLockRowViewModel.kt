/*
 * Turns one lock row's DoorLockUiState into the DoorLockDisplayState the row draws: the lock
 * graphic, an info line, an action button and whether the lock can be tapped.
 * mapUiStateToDisplayState branches on the display status. Its Active case hands the device status
 * to handleDoorLockStatus for the calibration, jam and battery rules. The Loading and Delay cases
 * use toActionButtonState to turn a visual override into a refresh or calibrate button. After the
 * branch, a pending firmware update overwrites whatever info line was chosen, and the refresh and
 * calibrate callbacks are passed unchanged into the buttons.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import android.content.Context
import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeR
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent

class DoorLockRowViewModel : ViewModel() {

    /**
     * The mapping keeps no state of its own, so it lives in the companion and can be called
     * without a ViewModel instance.
     */
    companion object {
        /**
         * Example: an Active, online, LOCKED lock with no battery or calibration flags and no
         * firmware gives a visible Locked graphic, a null info line, a default button and
         * isLockClickable true.
         */
        fun mapUiStateToDisplayState(
            uiState: DoorLockUiState,
            context: Context,
            onRefresh: () -> Unit,
            onCalibrate: () -> Unit
        ): DoorLockDisplayState {

            // The when is used as a value, so it must cover every DoorLockDisplayStatus kind, and
            // a new kind needs its own branch here.
            val displayState = when (val status = uiState.displayStatus) {
                is DoorLockDisplayStatus.Active -> {
                    // Offline is checked before the lock status, so an offline lock hides the
                    // graphic and offers only refresh, even if its last status was jammed or
                    // uncalibrated.
                    if (status.isOffline) {
                        DoorLockDisplayState(
                            lockStateForView = LockStateUIEvent.Unknown,
                            showLockStateView = false,
                            lockInfo = LockInfoState(
                                text = context.getString(R.string.offline),
                                icon = R.drawable.ic_poi_icon_alert_18dp,
                                textColorRes = ComposeR.color.textError,
                                isClickable = true,
                                isUnderlined = true
                            ),
                            actionButton = ActionButtonState(
                                text = context.getString(R.string.door_lock_refresh_text),
                                isVisible = true,
                                onClick = onRefresh
                            ),
                            isLockClickable = false
                        )
                    } else {
                        // Active and online is the only path that reads the device status and the
                        // staleCalibration flag.
                        val derivedStatus = handleDoorLockStatus(
                            status = status.status,
                            staleCalibration = status.staleCalibration,
                            context = context,
                            onCalibrate = onCalibrate
                        )
                        // Only a known Locked or Unlocked state makes the lock tappable, so
                        // jammed, unknown and uncalibrated locks cannot be tapped.
                        DoorLockDisplayState(
                            lockStateForView = derivedStatus.lockState,
                            showLockStateView = derivedStatus.showLockStateView,
                            lockInfo = derivedStatus.lockInfo,
                            actionButton = derivedStatus.actionButton ?: ActionButtonState(),
                            isLockClickable = derivedStatus.lockState is LockStateUIEvent.Locked || derivedStatus.lockState is LockStateUIEvent.Unlocked
                        )
                    }
                }

                is DoorLockDisplayStatus.Loading -> {
                    // During a command the graphic follows the animation state but is hidden
                    // whenever an override is set, and the lock is never tappable.
                    DoorLockDisplayState(
                        lockStateForView = status.lockAnimationState,
                        showLockStateView = status.lockVisualOverride == null,
                        lockInfo = status.inProgress.takeIf { it == LockInProgress.OPEN }?.let {
                            // This warning appears only while inProgress is OPEN. LOCKING,
                            // UNLOCKING and NONE leave the info line null.
                            LockInfoState(
                                text = context.getString(R.string.make_sure_door_closed),
                                icon = R.drawable.ic_poi_icon_alert_18dp,
                                textColorRes = ComposeR.color.textError
                            )
                        },
                        actionButton = status.lockVisualOverride.toActionButtonState(
                            context = context,
                            onRefresh = onRefresh,
                            onCalibrate = onCalibrate
                        ),
                        isLockClickable = false
                    )
                }

                is DoorLockDisplayStatus.Delay -> {
                    // Delay always shows a primary-colored text line with no icon, and shows the
                    // button and graphic under the same override rule as Loading.
                    DoorLockDisplayState(
                        lockStateForView = status.lockAnimationState,
                        showLockStateView = status.lockVisualOverride == null,
                        lockInfo = LockInfoState(
                            text = if (status.delayInfo.resId == R.string.lock_state_info) {
                                // lock_state_info is formatted with two arguments, the action text
                                // from actionResId and the lock name. Any other resId is read
                                // without arguments, and its actionResId is ignored.
                                context.getString(
                                    status.delayInfo.resId,
                                    context.getString(status.delayInfo.actionResId),
                                    uiState.name
                                )
                            } else {
                                context.getString(status.delayInfo.resId)
                            },
                            icon = null,
                            textColorRes = ComposeR.color.textPrimary
                        ),
                        actionButton = status.lockVisualOverride.toActionButtonState(
                            context = context,
                            onRefresh = onRefresh,
                            onCalibrate = onCalibrate
                        ),
                        isLockClickable = false
                    )
                }
            }

            // An available firmware update replaces any other info message
            return displayState.copy(
                lockInfo = uiState.firmware?.let {
                    // This runs after every branch, so an offline, jam or battery warning is
                    // hidden while an update is available. The button, graphic and tap state are
                    // kept.
                    LockInfoState(
                        text = context.getString(R.string.doorlock_update_available_link_text),
                        icon = R.drawable.ic_poi_icon_info_18dp,
                        textColorRes = ComposeR.color.textPrimary,
                        isClickable = true
                    )
                } ?: displayState.lockInfo
            )
        }

        /**
         * Maps the override to the row button. REFRESH calls onRefresh, CALIBRATE calls
         * onCalibrate, and no override gives the default ActionButtonState().
         */
        private fun LockVisualOverride?.toActionButtonState(
            context: Context,
            onRefresh: () -> Unit,
            onCalibrate: () -> Unit
        ): ActionButtonState =
            when (this) {
                LockVisualOverride.REFRESH -> {
                    ActionButtonState(
                        text = context.getString(R.string.door_lock_refresh_text),
                        isVisible = true,
                        onClick = onRefresh
                    )
                }

                // Only the calibrate button sets colorRes, here to buttonAction. The refresh
                // button keeps the default color.
                LockVisualOverride.CALIBRATE -> {
                    ActionButtonState(
                        text = context.getString(R.string.door_lock_calibrate_text),
                        isVisible = true,
                        colorRes = ComposeR.color.buttonAction,
                        onClick = onCalibrate
                    )
                }

                null -> {
                    ActionButtonState()
                }
            }

        /**
         * The checks run in a fixed order: uncalibrated, then jammed, then battery, then stale
         * calibration. Each earlier match suppresses the later ones, and only the uncalibrated
         * result carries a button.
         */
        private fun handleDoorLockStatus(
            status: SsDoorLockStatus,
            staleCalibration: Boolean,
            context: Context,
            onCalibrate: () -> Unit
        ): DerivedLockStatus {
            // Uncalibrated wins even over a jam state and hides the graphic, because the lock
            // position is unknown until calibration.
            if (status.lockState == LockState.UNCALIBRATED) {
                return DerivedLockStatus(
                    lockState = LockStateUIEvent.Unknown,
                    showLockStateView = false,
                    lockInfo = LockInfoState(
                        text = context.getString(R.string.not_calibrated_text),
                        icon = R.drawable.ic_poi_icon_warning_18dp,
                        textColorRes = ComposeR.color.textPrimary
                    ),
                    actionButton = ActionButtonState(
                        text = context.getString(R.string.door_lock_calibrate_text),
                        isVisible = true,
                        colorRes = ComposeR.color.buttonAction,
                        onClick = onCalibrate
                    )
                )
            }

            // A jammed lock reports no LOCKED/UNLOCKED state and no battery or stale-calibration
            // warnings.
            val isJammed = status.lockJamState in listOf(
                LockJamState.JAMMED_LOCKING,
                LockJamState.JAMMED_UNLOCKING
            )

            return if (isJammed) {
                DerivedLockStatus(
                    lockState = if (status.lockJamState == LockJamState.JAMMED_LOCKING) {
                        LockStateUIEvent.JammedLocking
                    } else {
                        // Only JAMMED_UNLOCKING can reach here, since isJammed admits just the two
                        // jam values.
                        LockStateUIEvent.JammedUnlocking
                    },
                    showLockStateView = true,
                    lockInfo = LockInfoState(
                        text = context.getString(R.string.adjust_door_lock_txt),
                        icon = R.drawable.ic_poi_icon_alert_18dp,
                        textColorRes = ComposeR.color.textError
                    ),
                    actionButton = null
                )
            } else {
                DerivedLockStatus(
                    lockState = when (status.lockState) {
                        LockState.LOCKED -> LockStateUIEvent.Locked
                        // Any other lock state shows the Unknown graphic and still keeps the
                        // graphic visible.
                        LockState.UNLOCKED -> LockStateUIEvent.Unlocked
                        else -> LockStateUIEvent.Unknown
                    },
                    showLockStateView = true,
                    lockInfo = when {
                        // Battery warnings share one format string filled with the affected part.
                        // When both are low, a single combined message is shown, not two.
                        status.lockLowBattery && status.pinPadLowBattery -> LockInfoState(
                            text = context.getString(
                                R.string.smart_lock_pin_pad_low_battery,
                                context.getString(R.string.smart_lock_and_pin_pad)
                            ),
                            icon = R.drawable.ic_poi_icon_warning_18dp,
                            textColorRes = ComposeR.color.textPrimary
                        )

                        status.lockLowBattery -> LockInfoState(
                            text = context.getString(
                                R.string.smart_lock_pin_pad_low_battery,
                                context.getString(R.string.smart_lock)
                            ),
                            icon = R.drawable.ic_poi_icon_warning_18dp,
                            textColorRes = ComposeR.color.textPrimary
                        )

                        status.pinPadLowBattery -> LockInfoState(
                            text = context.getString(
                                R.string.smart_lock_pin_pad_low_battery,
                                context.getString(R.string.pin_pad)
                            ),
                            icon = R.drawable.ic_poi_icon_warning_18dp,
                            textColorRes = ComposeR.color.textPrimary
                        )

                        // Stale calibration is shown only when no battery is low. For example,
                        // lockLowBattery true with staleCalibration true shows just the smart-lock
                        // battery message.
                        staleCalibration -> LockInfoState(
                            text = context.getString(R.string.recalibration_needed_text),
                            icon = R.drawable.ic_poi_icon_alert_18dp,
                            textColorRes = ComposeR.color.textError
                        )

                        else -> null
                    },
                    actionButton = null
                )
            }
        }
    }
}

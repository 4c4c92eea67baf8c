/*
 * Models what a door lock row shows: a lock with reported status data, a lock operation in
 * progress, or a status not yet fetched. Each case turns its own fields into one LockStateUIEvent
 * through lockAnimationState, so a caller can pick the lock animation from any case without
 * checking which subtype it holds.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent

sealed class DoorLockDisplayStatus {
    /**
     * No value is stored here; each subtype computes it from its own fields on every read.
     */
    abstract val lockAnimationState: LockStateUIEvent

    /**
     * Active state with valid lock data
     */
    data class Active(
        val status: SsDoorLockStatus,
        val isOffline: Boolean = false,
        val staleCalibration: Boolean = false
    ) : DoorLockDisplayStatus() {
        override val lockAnimationState: LockStateUIEvent
            get() = when {
                // Jam states are checked before lockState, so a jammed lock shows a jam animation
                // even when lockState reads LOCKED or UNLOCKED.
                status.lockJamState == LockJamState.JAMMED_LOCKING -> LockStateUIEvent.JammedLocking
                status.lockJamState == LockJamState.JAMMED_UNLOCKING -> LockStateUIEvent.JammedUnlocking
                status.lockState == LockState.LOCKED -> LockStateUIEvent.Locked
                status.lockState == LockState.UNLOCKED -> LockStateUIEvent.Unlocked
                else -> LockStateUIEvent.Unknown
            }
    }

    /**
     * In-progress lock operation (locking/unlocking/refreshing)
     */
    data class Delay(
        val delayInfo: DelayInfoResources,
        val inProgress: LockInProgress,
        val lastKnownLockVisual: LockStateUIEvent? = null,
        val lockVisualOverride: LockVisualOverride? = null,
    ) : DoorLockDisplayStatus() {
        /**
         * A non-null lastKnownLockVisual wins for any inProgress value; for example, LOCKING with
         * Unlocked remembered shows Unlocked, not Locking.
         */
        override val lockAnimationState: LockStateUIEvent
            get() = lastKnownLockVisual ?: when (inProgress) {
                LockInProgress.LOCKING -> LockStateUIEvent.Locking
                LockInProgress.UNLOCKING -> LockStateUIEvent.Unlocking
                LockInProgress.NONE -> LockStateUIEvent.Refreshing
                else -> LockStateUIEvent.Unknown
            }
    }

    /**
     * Loading state (lock status not yet fetched)
     */
    data class Loading(
        val inProgress: LockInProgress = LockInProgress.NONE,
        val lastKnownLockVisual: LockStateUIEvent? = null,
        val lockVisualOverride: LockVisualOverride? = null,
    ) : DoorLockDisplayStatus() {
        /**
         * The remembered visual is used only while inProgress is OPEN; LOCKING with Unlocked
         * remembered still shows Locking, and OPEN with nothing remembered shows Unknown.
         */
        override val lockAnimationState: LockStateUIEvent
            get() = if (inProgress == LockInProgress.OPEN && lastKnownLockVisual != null) {
                lastKnownLockVisual
            } else {
                when (inProgress) {
                    LockInProgress.LOCKING -> LockStateUIEvent.Locking
                    LockInProgress.UNLOCKING -> LockStateUIEvent.Unlocking
                    LockInProgress.NONE -> LockStateUIEvent.Refreshing
                    else -> LockStateUIEvent.Unknown
                }
            }
    }
}

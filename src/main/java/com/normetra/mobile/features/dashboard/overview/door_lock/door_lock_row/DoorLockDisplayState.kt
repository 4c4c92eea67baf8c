/*
 * Carries what a door lock row displays: the lock state for the view, whether that view is shown,
 * optional lock info, the action button and whether the lock is clickable.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent

/**
 * Unlike DerivedLockStatus, actionButton cannot be null here.
 */
data class DoorLockDisplayState(
    val lockStateForView: LockStateUIEvent,
    val showLockStateView: Boolean,
    val lockInfo: LockInfoState?,
    val actionButton: ActionButtonState,
    val isLockClickable: Boolean
)

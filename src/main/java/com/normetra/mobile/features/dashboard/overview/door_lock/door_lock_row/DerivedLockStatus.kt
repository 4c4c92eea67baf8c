/*
 * Groups a lock state event with optional lock info, an optional action button, and a flag for
 * whether the lock state view is shown.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

import com.normetra.mobile.ui_library.custom.door_locks.lock_state.LockStateUIEvent

data class DerivedLockStatus(
    val lockState: LockStateUIEvent,
    val lockInfo: LockInfoState?,
    val actionButton: ActionButtonState?,
    val showLockStateView: Boolean
)

package com.normetra.mobile.ui_library.custom.door_locks.lock_state

/** What a lock shows: its settled state, a movement in progress, a jam, or no known state. */
sealed interface LockStateUIEvent {
    data object Unknown : LockStateUIEvent
    data object Locked : LockStateUIEvent
    data object Unlocked : LockStateUIEvent
    data object Locking : LockStateUIEvent
    data object Unlocking : LockStateUIEvent
    data object JammedLocking : LockStateUIEvent
    data object JammedUnlocking : LockStateUIEvent
    data object Refreshing : LockStateUIEvent
}

package com.normetra.mobile.features.dashboard.overview.door_lock.lock_state

/** Direction of the lock spinner: clockwise while locking, counter-clockwise while unlocking. */
enum class SpinnerState {
    LOCKING,
    UNLOCKING
}

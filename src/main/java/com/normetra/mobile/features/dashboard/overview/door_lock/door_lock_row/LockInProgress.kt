/*
 * Command progress; only OPEN changes the row, adding a door-closed warning.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

enum class LockInProgress {
    LOCKING,
    UNLOCKING,
    NONE,
    OPEN
}

/*
 * Swaps the lock graphic for a refresh or calibrate button.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

enum class LockVisualOverride {
    REFRESH, CALIBRATE,
}

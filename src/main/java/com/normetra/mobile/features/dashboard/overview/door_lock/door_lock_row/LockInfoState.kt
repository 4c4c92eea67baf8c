/*
 * Info line under a lock: text, optional icon and color resources, and click styling flags.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

data class LockInfoState(
    val text: String,
    val icon: Int? = null,
    val textColorRes: Int? = null,
    val isClickable: Boolean = false,
    val isUnderlined: Boolean = false,
    val onClick: () -> Unit = {}
)

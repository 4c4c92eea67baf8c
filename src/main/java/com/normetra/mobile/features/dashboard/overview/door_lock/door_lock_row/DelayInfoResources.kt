/*
 * Pairs two Int resource ids; neither has a default, so callers must supply both.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row

data class DelayInfoResources(
    val resId: Int,
    val actionResId: Int
)

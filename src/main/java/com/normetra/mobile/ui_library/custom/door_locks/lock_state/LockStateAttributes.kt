/*
 * Bundles a string resource id with a colour resource id, compared by value.
 */
package com.normetra.mobile.ui_library.custom.door_locks.lock_state

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

internal data class LockStateAttributes(
    @StringRes val textRes: Int,
    @ColorRes val colorRes: Int,
)

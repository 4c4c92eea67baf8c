/*
 * Pairs string and colour resource ids, annotated so lint checks each kind.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.lock_state

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

internal data class LockStateAttributes(
    @param:StringRes val textRes: Int,
    @param:ColorRes val colorRes: Int
)

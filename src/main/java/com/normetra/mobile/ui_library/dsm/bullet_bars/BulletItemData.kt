package com.normetra.mobile.ui_library.dsm.bullet_bars

import android.view.View
import androidx.annotation.StringRes

/**
 * One step of a [VerticalBulletItemViewGroup]: its [view], the text shown on the bar that leads to
 * the next step ([barText], null for none) and whether that bar is drawn as active.
 */
data class BulletItemData(
    val view: View,
    @StringRes val barText: Int?,
    val isActivated: Boolean,
)

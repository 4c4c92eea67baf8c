/*
 * Reports how far a ScrollView has scrolled vertically, as a fraction capped at 1.
 */
package com.normetra.mobile.ui_library.extensions

import android.widget.ScrollView

fun ScrollView.getPercentVerticallyScrolled(): Float {
    // For example, child bottom 3000 and height 1000 give 2000, so scrollY 500 yields 0.25;
    // content that fits yields 0.
    val maxScrollY = (getChildAt(0).bottom - height)
    var scrolledPercent = .0f

    if (maxScrollY > 0) {
        scrolledPercent = (scrollY.toFloat()) / maxScrollY
    }

    return minOf(scrolledPercent, 1f)
}

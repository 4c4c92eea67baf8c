package com.normetra.mobile.compose_ui.blueprint

import android.content.Context

/** Width in dp of the screen that the design system's sizes are drawn for. */
private const val DESIGN_SCREEN_WIDTH_DP = 375f

/**
 * Ratio of this screen's width to the design's screen width, to scale design units to dp.
 */
fun Context.displayToDesignRatio(): Float =
    resources.configuration.screenWidthDp / DESIGN_SCREEN_WIDTH_DP

/*
 * Spacing and sizes for the alarm screen layouts: the outer paddings come from the theme, and the
 * rest are fixed dp values.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme

object AlarmScreenLayoutPaddings {

    /**
     * These getters are composable because they read the theme, so they can only be called during
     * composition.
     */
    val outerHorizontalPadding: Dp
        @Composable
        get() = SsTheme.spacing.m

    val outerVerticalPadding: Dp
        @Composable
        get() = SsTheme.spacing.s

    val innerPadding = 16.dp
    val cardElevation = 1.dp
    val skeletonLoadingHeight = 160.dp
}

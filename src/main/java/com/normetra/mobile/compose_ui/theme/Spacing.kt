/*
 * Holds seven named Dp spacing steps, read through SsTheme.spacing.
 */
package com.normetra.mobile.compose_ui.theme

import androidx.compose.ui.unit.Dp

data class Spacing(
    val xxs: Dp,
    val xs: Dp,
    val s: Dp,
    val m: Dp,
    val l: Dp,
    val xl: Dp,
    val xxl: Dp,
)

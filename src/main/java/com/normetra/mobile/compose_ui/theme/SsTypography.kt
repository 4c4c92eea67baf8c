/*
 * Groups one Compose TextStyle per text role into a single immutable data class that a theme can
 * pass around and copy with changes.
 */
package com.normetra.mobile.compose_ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * The three alias getters are not constructor properties, so equals, hashCode and copy ignore
 * them.
 */
data class SsTypography(
    val display: TextStyle,
    val headlineLarge: TextStyle,
    val headlineMedium: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val titleXs: TextStyle,
    val labelMedium: TextStyle,
    val bodyLarge: TextStyle,
    val bodyLargeBold: TextStyle,
    val bodyMedium: TextStyle,
    val bodyMediumBold: TextStyle,
    val labelSmall: TextStyle,
    val labelLarge: TextStyle,
    val bodySmall: TextStyle,
    val bodySmallBold: TextStyle,
    val bodyXs: TextStyle,
    val button: TextStyle,
    val hint: TextStyle,
    val linkLarge: TextStyle,
    val linkSmall: TextStyle
) {
    /** Text styles under their older names, as the FAQ screens read them. */
    val heading1: TextStyle
        get() = headlineLarge
    /**
     * A copy that changes titleLarge changes heading2 too.
     */
    val heading2: TextStyle
        get() = titleLarge
    val bodyReg: TextStyle
        get() = bodyLarge
}

/*
 * Converts a Compose text style into a Glance one, keeping only what Glance supports: sp font
 * sizes pass through, and other units become null.
 */
@file:JvmName("SsGlanceTypographyProviderKt")

package com.normetra.mobile.widgets.glance.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.glance.text.FontWeight as GlanceFontWeight
import androidx.glance.text.TextDecoration as GlanceTextDecoration
import androidx.glance.text.TextStyle as GlanceTextStyle

@Suppress("RestrictedApi")
internal fun TextStyle.toGlanceTextStyle(): GlanceTextStyle = GlanceTextStyle(
    fontSize = if (fontSize.isSp) fontSize else null,
    fontWeight = when (fontWeight) {
        // The nine named weights fold into Glance's three: Thin to Normal map to Normal, Medium
        // and SemiBold to Medium, and the rest to Bold.
        FontWeight.Thin -> GlanceFontWeight.Normal
        FontWeight.ExtraLight -> GlanceFontWeight.Normal
        FontWeight.Light -> GlanceFontWeight.Normal
        FontWeight.Normal -> GlanceFontWeight.Normal
        FontWeight.Medium -> GlanceFontWeight.Medium
        FontWeight.SemiBold -> GlanceFontWeight.Medium
        FontWeight.Bold -> GlanceFontWeight.Bold
        FontWeight.ExtraBold -> GlanceFontWeight.Bold
        FontWeight.Black -> GlanceFontWeight.Bold
        else -> {
            // Null or unnamed weights, such as FontWeight(450), fall back to Normal.
            GlanceFontWeight.Normal
        }
    },
    textDecoration = when (textDecoration) {
        // Null or combined decorations, such as underline plus line-through, give null.
        TextDecoration.Underline -> GlanceTextDecoration.Underline
        TextDecoration.LineThrough -> GlanceTextDecoration.LineThrough
        TextDecoration.None -> GlanceTextDecoration.None
        else -> null
    }
)

package com.normetra.mobile.compose_ui.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * The palette read once in light and once in dark mode (light first), whatever the context's own
 * night mode, for surfaces such as widgets that switch between both on their own.
 */
fun Context.loadThemedSsColors(): Pair<SsColors, SsColors> =
    loadColors(withNightMode(false)) to loadColors(withNightMode(true))

private fun Context.withNightMode(dark: Boolean): Context {
    val configuration = Configuration(resources.configuration).apply {
        uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
    }
    return createConfigurationContext(configuration)
}

/** A Material colour scheme over this palette, on the dark or the light base scheme. */
fun SsColors.getColorScheme(dark: Boolean): ColorScheme = if (dark) {
    darkColorScheme(
        primary = primary, onPrimary = buttonPrimaryFg, background = bgPage, onBackground = textPrimary,
        surface = surface, onSurface = onSurface, error = textError,
    )
} else {
    lightColorScheme(
        primary = primary, onPrimary = buttonPrimaryFg, background = bgPage, onBackground = textPrimary,
        surface = surface, onSurface = onSurface, error = textError,
    )
}

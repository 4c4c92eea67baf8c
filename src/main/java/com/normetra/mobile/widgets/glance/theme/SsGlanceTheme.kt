/*
 * Exposes the app's theme to Glance widgets through composable getters on one object, and each
 * getter builds a fresh value every time it is read. Colors come from the context's themed light
 * and dark color sets, turned either into a Material 3 color scheme or into a day/night provider.
 * Typography wraps the app theme's text styles, and spacing is a fixed dp scale.
 */
package com.normetra.mobile.widgets.glance.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.LocalContext
import androidx.glance.color.ColorProviders
import androidx.glance.material3.ColorProviders
import com.normetra.mobile.compose_ui.theme.Spacing
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.getColorScheme
import com.normetra.mobile.compose_ui.theme.loadThemedSsColors

object SsGlanceTheme {
    val scheme: ColorProviders
        @Composable
        get() = ssGlanceSchemeColors()

    val colors: SsGlanceColorProvider
        @Composable
        get() = ssGlanceColors()

    val typography: SsGlanceTypographyProvider
        @Composable
        get() = ssGlanceTypographyProvider()

    val spacing: Spacing
        @Composable
        get() = ssGlanceSpacing()
}

@Composable
internal fun ssGlanceSpacing(): Spacing = Spacing(
    xxs = 4.dp,
    xs = 8.dp,
    s = 16.dp,
    m = 24.dp,
    l = 32.dp,
    xl = 48.dp,
    xxl = 64.dp
)

@Composable
internal fun ssGlanceColors(): SsGlanceColorProvider {
    val context = LocalContext.current
    // These sets are loaded again on every read; the light set supplies the day color and the dark
    // set the night color.
    val (light, dark) = context.loadThemedSsColors()
    return SsGlanceColorProvider(
        light = light,
        dark = dark
    )
}

@Composable
internal fun ssGlanceSchemeColors(): ColorProviders {
    val context = LocalContext.current
    val (light, dark) = context.loadThemedSsColors()
    return ColorProviders(
        light = light.getColorScheme(false),
        dark = dark.getColorScheme(true)
    )
}

@Composable
internal fun ssGlanceTypographyProvider(): SsGlanceTypographyProvider = SsGlanceTypographyProvider(
    ssTypography = SsTheme.typography
)

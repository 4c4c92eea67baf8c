/*
 * Defines the design system's spacing scale and typography, and the SsTheme composable. SsTheme
 * picks light or dark and loads the colour tokens from resources under a configuration forced to
 * that mode. It then provides colours, typography and spacing through composition locals around
 * MaterialTheme. LocalSsColors has no usable default, while the typography and spacing locals
 * default to the same values SsTheme provides.
 */
package com.normetra.mobile.compose_ui.theme

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normetra.mobile.compose_ui.R

/**
 * The default equals what SsTheme provides, so typography reads the same even outside SsTheme.
 */
val LocalSsTypography = staticCompositionLocalOf { ssTypography }

/**
 * Like typography, spacing needs no SsTheme to be read.
 */
val LocalSpacing = staticCompositionLocalOf { ssSpacing }

/**
 * An ascending scale, from xxs at 4 dp to xxl at 48 dp.
 */
private val ssSpacing = Spacing(
    xxs = 4.dp,
    xs = 8.dp,
    s = 12.dp,
    m = 16.dp,
    l = 24.dp,
    xl = 32.dp,
    xxl = 48.dp,
)

/**
 * Only these four weights have faces. Any other weight a style asks for is matched to one of them
 * by Compose's font matching.
 */
private val simpliSans = FontFamily(
    Font(R.font.simpli_sans_regular, FontWeight.Normal),
    Font(R.font.simpli_sans_medium, FontWeight.Medium),
    Font(R.font.simpli_sans_bold, FontWeight.Bold),
    Font(R.font.simpli_sans_light, FontWeight.Light),
)

/**
 * lineHeight uses integer arithmetic, so size * 4 / 3 is truncated before it becomes sp. For
 * example, 14 gives 18sp, 22 gives 29sp, 16 gives 21sp and 10 gives 13sp.
 */
private fun style(size: Int, weight: FontWeight = FontWeight.Normal, decoration: TextDecoration? = null) =
    TextStyle(
        fontFamily = simpliSans,
        fontWeight = weight,
        fontSize = size.sp,
        lineHeight = (size * 4 / 3).sp,
        textDecoration = decoration,
    )

/**
 * Some styles share values: titleXs and labelMedium are both 14 Medium, bodyMedium and hint are
 * both 14 Normal, and titleSmall, labelLarge and button are all 16 Medium.
 */
val ssTypography = SsTypography(
    display = style(34, FontWeight.Bold),
    headlineLarge = style(28, FontWeight.Bold),
    headlineMedium = style(24, FontWeight.Bold),
    titleLarge = style(22, FontWeight.Medium),
    titleMedium = style(18, FontWeight.Medium),
    titleSmall = style(16, FontWeight.Medium),
    titleXs = style(14, FontWeight.Medium),
    labelMedium = style(14, FontWeight.Medium),
    bodyLarge = style(16),
    bodyLargeBold = style(16, FontWeight.Bold),
    bodyMedium = style(14),
    bodyMediumBold = style(14, FontWeight.Bold),
    labelSmall = style(12, FontWeight.Medium),
    labelLarge = style(16, FontWeight.Medium),
    bodySmall = style(12),
    bodySmallBold = style(12, FontWeight.Bold),
    bodyXs = style(10),
    button = style(16, FontWeight.Medium),
    hint = style(14),
    linkLarge = style(16, FontWeight.Medium, TextDecoration.Underline),
    linkSmall = style(14, FontWeight.Medium, TextDecoration.Underline),
)

/**
 * The design system's theme: colours read from the colour resources in light or dark mode
 * ([config], else [SsTheme.themeConfig]), the typography and the spacing scale.
 */
@Composable
fun SsTheme(config: AppThemeConfig? = null, content: @Composable () -> Unit) {
    // A non-null config wins over the global SsTheme.themeConfig.
    val dark = when (config ?: SsTheme.themeConfig) {
        AppThemeConfig.LIGHT -> false
        AppThemeConfig.DARK -> true
        // FOLLOW_SYSTEM reads the system setting during composition, so a change in it recomposes
        // with the other palette.
        AppThemeConfig.FOLLOW_SYSTEM -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    // Keyed on context and dark, so colour resources are read again only when one of them changes.
    val colors = remember(context, dark) {
        // Works on a copy, leaving the context's own configuration untouched.
        val configuration = Configuration(context.resources.configuration).apply {
            // Clears only the night bits, then sets YES or NO; the rest of uiMode, such as the UI
            // type, is kept.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
        // The configuration context resolves night-qualified resources for the forced mode, so
        // loadColors gets light or dark values whatever the system is set to.
        loadColors(context.createConfigurationContext(configuration))
    }
    CompositionLocalProvider(
        LocalSsColors provides colors,
        LocalSsTypography provides ssTypography,
        LocalSpacing provides ssSpacing,
    ) {
        // MaterialTheme gets the stock Material light or dark scheme. The design-system colours
        // are reached only through LocalSsColors.
        MaterialTheme(
            colorScheme = if (dark) darkColorScheme() else lightColorScheme(),
            content = content,
        )
    }
}

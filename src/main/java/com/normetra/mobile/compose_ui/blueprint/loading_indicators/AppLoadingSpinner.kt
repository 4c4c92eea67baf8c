/*
 * Draws the app's standard loading spinner, an indeterminate Material 3 circular progress
 * indicator colored with the theme's shapeInfo color and a 3 dp stroke, with light and dark
 * previews.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import android.content.res.Configuration
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun AppLoadingSpinner(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = SsTheme.colors.shapeInfo,
        strokeWidth = SPINNER_WIDTH,
    )
}

/**
 * Fixed stroke width; callers can change only placement and size, through the modifier.
 */
private val SPINNER_WIDTH = 3.dp

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "Light Theme")
private fun PreviewAppLoadingSpinnerLight() {
    SsTheme {
        AppLoadingSpinner()
    }
}

@Composable
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "Dark Theme")
private fun PreviewAppLoadingSpinnerDark() {
    // Assigned before SsTheme composes, so this preview reads the dark configuration.
    SsTheme.themeConfig = AppThemeConfig.DARK
    SsTheme { AppLoadingSpinner() }
}

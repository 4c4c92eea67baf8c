/*
 * Draws the three-dot menu icon from a drawable resource, tinted with a color from the app theme.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable fun KebabMenuIcon() {
    // The tint recolors the drawable with the theme's shapeWhiteFixed color instead of using the
    // drawable's own colors.
    Icon(
        painter = painterResource(id = R.drawable.ic_three_horizontal_dots),
        contentDescription = "",
        tint = SsTheme.colors.shapeWhiteFixed
    )
}

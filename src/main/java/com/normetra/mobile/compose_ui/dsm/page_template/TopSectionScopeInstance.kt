/*
 * Supplies the concrete TopSectionScope that draws each top-section part with the theme's large
 * text styles, and the builder's setters send their content here. Label takes its text color from
 * the DisplayLevel, and Headline can place an icon above the headline text.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.LabelLargeText

object TopSectionScopeInstance : TopSectionScope {
    @Composable
    override fun Label(text: String, displayLevel: DisplayLevel) {
        LabelLargeText(
            text = text,
            color = DisplayLevel.getTextColor(displayLevel),
        )
    }

    @Composable
    override fun Headline(text: String, topIcon: Painter?) {
        // With a null icon only the headline text is drawn, with no gap above it.
        if (topIcon != null) {
            // Color.Unspecified applies no tint, so the painter keeps its own colors.
            Icon(
                painter = topIcon,
                contentDescription = "",
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
        HeadlineLargeText(text = text)
    }

    @Composable
    override fun Body(text: CharSequence) {
        BodyLargeText(text = text)
    }
}

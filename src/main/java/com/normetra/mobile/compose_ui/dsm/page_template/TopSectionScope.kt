package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.normetra.mobile.compose_ui.dsm.DisplayLevel

/**
 * Scope for the top section of the page layout.
 *
 * Provides components for the label, headline, and body of the screen.
 */
interface TopSectionScope {

    /**
     * Styled components for the top section, one per slot of the builder.
     */
    @Composable
    fun Label(text: String, displayLevel: DisplayLevel)

    @Composable
    fun Headline(text: String, topIcon: Painter?)

    /**
     * Accepts CharSequence so styled text can be passed through, not just plain strings.
     */
    @Composable
    fun Body(text: CharSequence)
}

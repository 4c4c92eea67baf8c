/*
 * Collects the top section's label, headline and body as composable lambdas through the internal
 * setters, and init draws them in the order label, headline, body, then topSection. Each slot
 * starts as an empty lambda, so a part left unset draws nothing, and calling a setter again
 * replaces the earlier content.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.normetra.mobile.compose_ui.dsm.DisplayLevel

/**
 * Builder for the top section of the page layout.
 *
 * This class allows setting the label, headline, and body of the top section.
 */
class PageTemplateLayoutTopSectionBuilder {
    private var label: @Composable TopSectionScope.() -> Unit = {}
    private var headline: @Composable TopSectionScope.() -> Unit = { }
    private var body: @Composable TopSectionScope.() -> Unit = { }
    private var topSection: @Composable TopSectionScope.() -> Unit = {}

    /**
     * The slots are read when init is composed, not when init is created, so setters called after
     * construction still take effect.
     */
    internal val init: @Composable TopSectionScope.() -> Unit = {
        label(this)
        headline(this)
        body(this)
        topSection(this)
    }

    internal fun setLabel(txt: String, displayLevel: DisplayLevel) {
        label = {
            TopSectionScopeInstance.Label(txt, displayLevel)
        }
    }

    internal fun setHeadline(txt: String, topIcon: Painter?) {
        headline = {
            TopSectionScopeInstance.Headline(txt, topIcon)
        }
    }

    internal fun setBody(txt: CharSequence) {
        body = {
            TopSectionScopeInstance.Body(txt)
        }
    }
}

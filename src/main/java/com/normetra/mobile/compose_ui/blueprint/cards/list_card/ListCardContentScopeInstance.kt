package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.runtime.Composable

/**
 * A public view wrapper that force adherence to building a list card scope.
 */
object ListCardContentScopeInstance : ListCardContentScope {
    @Composable
    override fun Section(content: @Composable ListCardSectionScope.() -> Unit) {
        // Untitled section: no title or description is passed, so ListCardSection's own defaults
        // apply.
        ListCardSection(
            content = content,
        )
    }

    /**
     * Titled variant; title and description are forwarded as given.
     */
    @Composable
    override fun Section(title: String, description: String, content: @Composable ListCardSectionScope.() -> Unit) {
        ListCardSection(
            title = title,
            description = description,
            content = content,
        )
    }
}

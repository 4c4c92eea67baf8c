package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.runtime.Composable

/**
 * Scope for filling a list card; each Section groups items, with or without a header.
 */
interface ListCardContentScope {

    /** Add a section [title] and [subtitle] above child list items in the [content] lambda */
    @Composable
    fun Section(
        title: String,
        subtitle: String,
        content: @Composable ListCardSectionScope.() -> Unit
    )

    /** Add child list items to the card, using [ListCardSectionScope] as scope */
    @Composable
    fun Section(
        content: @Composable ListCardSectionScope.() -> Unit
    )
}

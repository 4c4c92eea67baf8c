package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

/**
 * Scope for creating the header of a list card.
 */
interface ListCardHeaderScope {
    /**
     * Adds a header to the list card with a headline and description.
     *
     * @param headline The headline text of the header.
     * @param description The description text of the header.
     */
    @Composable
    fun Header(headline: CharSequence, description: CharSequence?)

    /**
     * Adds a header to the list card with a headline, description, icon, and optional right-side detail.
     *
     * @param headline The headline text of the header.
     * @param description The description text of the header.
     * @param iconRes The resource ID of the icon to display. Can be null if no icon is needed.
     * @param rightDetail An optional composable for a right-side detail. Can be provided using a trailing lambda.
     */
    @Composable
    fun Header(
        headline: CharSequence,
        description: CharSequence?,
        @DrawableRes iconRes: Int?,
        rightDetail: (@Composable () -> Unit)? = null,
    )

    /**
     * Adds a header to the list card with a headline, description, icon, and an optional navigation icon.
     *
     * @param headline The headline text of the header.
     * @param description The description text of the header.
     * @param iconRes The resource ID of the icon to display. Can be null if no icon is needed.
     * @param hasNavigationIcon Whether a navigation icon is shown as the right detail of the card header.
     */
    @Composable
    fun Header(
        headline: CharSequence,
        description: CharSequence?,
        @DrawableRes iconRes: Int?,
        hasNavigationIcon: Boolean,
    )
}

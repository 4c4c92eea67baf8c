package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon

/**
 * Here is the the view group scope for the Section View Group. This is where we
 * can put the divider to differentiate [Row]s that need to be in the list card
 */
interface ListCardSectionScope {

    /**
     * Draws a divider between the rows of the section
     */
    @Composable
    fun Divider()

    /**
     * @param title The title of the row
     * @param body The body of the row
     * @param iconRes A drawable resource that is an optional icon at the beginning
     * @param hasNavigationIcon Does the row have a navigation icon at the end of it
     * @param onClick The click callback of the row
     * @param errorMessage Optional error message of the row
     */
    @Composable
    fun Row(
        title: CharSequence,
        body: CharSequence?,
        iconRes: Int?,
        hasNavigationIcon: Boolean,
        onClick: (() -> Unit)?,
        pillUse: Use?,
        pillText: CharSequence?,
        errorMessage: CharSequence? = null,
    )

    /**
     * @param title The title of the row
     * @param body The body of the row
     * @param onClick The click callback of the row
     */
    @Composable
    fun Row(
        title: CharSequence,
        body: CharSequence?,
        onClick: (() -> Unit)?,
        pillUse: Use?,
        pillText: CharSequence?,
        errorMessage: CharSequence? = null,
    )

    /**
     * @param title The title of the row
     * @param body The body of the row
     * @param icon The icon of the row
     * @param onClick The click callback of the row
     */
    @Composable
    fun Row(
        title: CharSequence,
        body: CharSequence,
        icon: ActionIcon,
        onClick: () -> Unit,
        pillUse: Use?,
        pillText: CharSequence?,
    )

    /**
     * @param title The title of the row
     * @param body The body of the row
     * @param iconRes A drawable resource that is an optional icon at the beginning
     * @param hasNavigationIcon Does the row have a navigation icon at the end of it
     * @param onClick The click callback of the row
     * @param hasError Has the row an error
     */
    @Composable
    fun Row(
        title: String,
        body: String,
        @DrawableRes iconRes: Int?,
        hasNavigationIcon: Boolean,
        onClick: () -> Unit,
        pillUse: Use?,
        pillText: String?,
        hasError: Boolean,
    )
}

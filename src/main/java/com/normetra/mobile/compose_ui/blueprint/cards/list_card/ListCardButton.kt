/*
 * Label, optional drawable icon and click action for one list card button.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.annotation.DrawableRes

data class ListCardButton(
    val label: CharSequence,
    @DrawableRes val iconRes: Int? = null,
    val onClick: () -> Unit
)

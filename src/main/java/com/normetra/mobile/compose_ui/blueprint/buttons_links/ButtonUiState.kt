/*
 * Holds everything one blueprint button draws; the defaults give an enabled, primary action button
 * with empty text and a click that does nothing.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.annotation.DrawableRes

data class ButtonUiState(
    val text: CharSequence = "",
    val hierarchy: Button.Hierarchy = Button.Hierarchy.Primary,
    val use: Button.Use = Button.Use.Action,
    val enabled: Boolean = true,
    val wrapContent: Boolean = false,
    @DrawableRes val icon: Int? = null,
    val onClick: () -> Unit = {},
)

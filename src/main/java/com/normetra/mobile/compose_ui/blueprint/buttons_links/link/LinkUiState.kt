/*
 * Immutable snapshot of what LinkView hands to Link; each setter replaces it with a copy.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

import androidx.annotation.DrawableRes

internal data class LinkUiState(
    val text: String = "",
    val enabled: Boolean = true,
    @DrawableRes val leftIconRes: Int? = null,
    @DrawableRes val rightIconRes: Int? = null,
    val color: Link.Color? = Link.Color.Default,
    val onClick: () -> Unit = {},
    val size: LinkSize = LinkSize.Large,
)

/*
 * Bundles a label, use, enabled flag, optional drawable start icon and optional click handler,
 * each with a default.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

import androidx.annotation.DrawableRes

internal data class PillUiState(
    val text: String = "",
    val use: SmallButtonUse = SmallButtonUse.Action,
    val enabled: Boolean = true,
    @param:DrawableRes val startIcon: Int? = null,
    val onClick: (() -> Unit)? = null
)

package com.normetra.mobile.compose_ui.blueprint.cards.callout

/**
 * Defines the orientation of the tips arrow
 */
internal enum class ArrowOrientation {
    /**
     * Internal two-way form; the six public TipArrow values carry horizontal placement too.
     */
    Up,
    Down
}

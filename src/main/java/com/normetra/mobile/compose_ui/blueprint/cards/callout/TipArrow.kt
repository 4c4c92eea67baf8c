package com.normetra.mobile.compose_ui.blueprint.cards.callout

/**
 * Defines the orientation of the tips arrow
 */
enum class TipArrow {
    /**
     * Top values point the arrow up, Bottom values point it down; the second word sets horizontal
     * placement.
     */
    TopLeft,
    TopCenter,
    TopRight,
    BottomLeft,
    BottomCenter,
    BottomRight
}

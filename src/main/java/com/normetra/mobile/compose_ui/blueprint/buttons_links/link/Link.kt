package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

object Link {
    /**
     * Colour variants a link can be drawn in.
     */
    enum class Color {
        Default,
        Inverted,
        Warning,
    }
}

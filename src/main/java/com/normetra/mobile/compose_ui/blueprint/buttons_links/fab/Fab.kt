package com.normetra.mobile.compose_ui.blueprint.buttons_links.fab

object Fab {
    /**
     * Selects which kind of Fab is drawn; the sample content shows both values.
     */
    enum class Use {
        Action,
        Purchase,
    }
}

package com.normetra.mobile.compose_ui.blueprint.buttons_links

/**
 * Groups the style options for buttons, covering intent (Use) and visual emphasis (Hierarchy).
 */
object Button {
    enum class Use { Action, Destructive, Dismiss, ActionVar }
    enum class Hierarchy { Primary, Secondary, Tertiary }
}

/*
 * The two ranks, Primary or Secondary, passed as SmallButton's hierarchy argument.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

enum class SmallButtonHierarchy {
    Primary,
    Secondary
}

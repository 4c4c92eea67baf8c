/*
 * Lists the two small button types, Standard and Overlay.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

enum class SmallButtonType {
    Standard,
    Overlay
}

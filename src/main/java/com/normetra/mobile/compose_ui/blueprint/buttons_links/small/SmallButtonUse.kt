/*
 * Lists the two small button uses, Action and Alert, which SmallButtonView forwards to
 * SmallButton.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

enum class SmallButtonUse {
    Action,
    Alert
}

/*
 * Sizes a link can take; LinkAndCopy and LinkUiState default to Large.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

enum class LinkSize {
    Large,
    Small
}

/*
 * Either a url, or a description used instead of a link.
 */
package com.normetra.mobile.features.settings.location.permitting

sealed interface PermitOrdinance {
    data class Link(val url: String) : PermitOrdinance
    data class NoLink(val description: CharSequence) : PermitOrdinance
}

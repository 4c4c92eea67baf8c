/*
 * One card button: its label, whether it dismisses, and an optional link.
 */
package com.normetra.mobile.data.models.local

data class Action(
    val text: String,
    val dismiss: Boolean = false,
    val url: String?,
    val urlIsDeepLink: Boolean,
)

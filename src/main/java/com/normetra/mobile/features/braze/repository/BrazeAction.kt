/*
 * Holds one action on a card: its label, target URL, deep-link flag and dismiss flag.
 */
package com.normetra.mobile.features.braze.repository

data class BrazeAction(
    val button: String?,
    val url: String?,
    val urlIsDeepLink: Boolean,
    val isActionDismissible: Boolean
)

/*
 * Holds one title-and-description pair, each any CharSequence rather than only String.
 */
package com.normetra.mobile.features.settings.location.permitting

data class PermitInfoRow(
    val title: CharSequence,
    val description: CharSequence
)

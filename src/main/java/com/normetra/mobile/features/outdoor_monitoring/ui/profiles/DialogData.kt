/*
 * Holds a dialog's headline and body text plus a dismiss callback.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

internal data class DialogData(
    val headline: String,
    val body: String,
    val onDismiss: () -> Unit
)

/*
 * Exposes two methods to page JavaScript, each ignoring its string argument and running the
 * callback given at construction.
 */
package com.normetra.mobile.features.movers

import android.webkit.JavascriptInterface

internal class MoversJavaScriptInterface(
    private val onClose: () -> Unit,
    private val onRestartComplete: () -> Unit
) {
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun closeWebView(unused: String) {
        onClose()
    }

    @JavascriptInterface
    fun moversJourneyRestartComplete(unused: String) {
        onRestartComplete()
    }
}

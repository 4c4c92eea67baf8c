package com.normetra.mobile.compose_ui.dsm.web_view

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf

/**
 * Navigator for WebView
 * @param onBack the function to call when the back button is pressed
 */
class WebViewNavigator(
    val onBack: () -> Unit,
) {
    /**
     * The WebView instance
     */
    var webView: WebView? = null
    /**
     * Backed by Compose state so a BackHandler reading canGoBack recomposes when it changes.
     */
    private val _canGoBack = mutableStateOf(false)

    /**
     * Whether the user can go back
     */
    val canGoBack: Boolean
        get() = _canGoBack.value

    private fun setCanGoBack(value: Boolean) {
        _canGoBack.value = value
    }

    /**
     * Update the canGoBack state
     */
    fun update() {
        // Reports false while no WebView is attached.
        setCanGoBack(webView?.canGoBack() == true)
    }

    /**
     * Navigate back
     */
    fun navigateBack() {
        // Uses the cached value from the last update(), not a live check, and falls back to onBack
        // when there is no history.
        if (canGoBack)
            webView?.goBack()
        else
            onBack.invoke()
    }
}

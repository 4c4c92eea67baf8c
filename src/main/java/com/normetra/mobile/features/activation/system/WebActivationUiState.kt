/*
 * States the web activation screen can show: Loading, then either inline HTML or a URL to load,
 * each carrying its cookies.
 */
package com.normetra.mobile.features.activation.system

import com.normetra.mobile.features.webview.CookieType

import okhttp3.HttpUrl

sealed interface WebActivationUiState {
    data object Loading : WebActivationUiState

    data class Html(
        val content: String,
        val cookies: List<CookieType>,
    ) : WebActivationUiState

    data class Url(
        val url: HttpUrl,
        val cookies: List<CookieType>,
    ) : WebActivationUiState
}

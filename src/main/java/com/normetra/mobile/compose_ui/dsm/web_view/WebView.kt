package com.normetra.mobile.compose_ui.dsm.web_view

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Composable WebView
 * @param modifier the modifier to apply to the WebView
 * @param url the URL to load
 * @param javaScriptEnabled whether JavaScript should be enabled
 * @param domStorageEnabled whether DOM storage should be enabled
 * @param navigator the [WebViewNavigator] to use to control the WebView
 * @param shouldOverrideUrl a lambda function that determines whether to override the URL loading
 * @param onPageFinished a lambda function to be called when the page finishes loading
 * @param customFactorySetup a lambda function to customize the WebView instance
 */
@Composable
fun WebView(
    modifier: Modifier,
    url: String,
    javaScriptEnabled: Boolean = false,
    domStorageEnabled: Boolean = false,
    navigator: WebViewNavigator,
    shouldOverrideUrl: ((Uri) -> Boolean)? = null,
    onPageFinished: ((WebView) -> Unit)? = null,
    customFactorySetup: ((WebView) -> Unit)? = null,
) {
    // Back is intercepted only while the page has history; otherwise it passes on to the next
    // handler.
    BackHandler(navigator.canGoBack) {
        navigator.navigateBack()
    }
    // This is never set back to true, so the spinner covers only the first page load.
    val loading = remember { mutableStateOf(true) }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                this.settings.javaScriptEnabled = javaScriptEnabled
                this.settings.domStorageEnabled = domStorageEnabled
                this.webViewClient = object : WebViewClient() {
                    // Runs after every page load, so the canGoBack state is refreshed after each
                    // navigation.
                    override fun onPageFinished(view: WebView, url: String?) {
                        super.onPageFinished(view, url)
                        loading.value = false
                        navigator.update()
                        onPageFinished?.invoke(view)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean {
                        // When a filter is given, this always returns true, so the WebView never
                        // loads the URL itself. If the filter returns false, the URL is loaded
                        // here instead. If it returns true, the caller has handled it. A request
                        // with no URL loads nothing.
                        return if (shouldOverrideUrl != null) {
                            request?.url?.let {
                                val res = shouldOverrideUrl.invoke(it)
                                if (!res) {
                                    view?.loadUrl(it.toString())
                                }
                            }
                            true
                        } else
                            false
                    }
                }
                // Set before customFactorySetup runs so the navigator can reach this view for
                // update and goBack.
                navigator.webView = this
                customFactorySetup?.invoke(this)
            }
        },
        modifier = modifier,
        update = {
            it.loadUrl(url)
        }
    )
    // Show loading spinner
    if (loading.value) {
        // Drawn after the AndroidView with the same modifier, so it covers the page until loading
        // ends.
        Box(
            modifier = modifier.fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
            contentAlignment = Alignment.Center,
        ) {
            AppLoadingSpinner()
        }
    }
}

/*
 * Shows the reactivation page in the shared WebView composable and, when the native web view is
 * created, registers a JavaScript interface named normetraWebappEvents that can call onFinish.
 * Navigation and URL overriding are passed through unchanged.
 */
package com.normetra.mobile.features.reactivation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.dsm.web_view.WebView
import com.normetra.mobile.compose_ui.dsm.web_view.WebViewNavigator
import timber.log.Timber

@Composable
fun ReactivationWebView(
    url: String,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator,
    shouldOverrideUrl: (Uri) -> Boolean,
    onFinish: () -> Unit,
) {
    Timber.d("Loading URL $url")
    // Keyed on onFinish so the setup lambda is rebuilt only when the callback changes.
    val onCreated =
        remember(onFinish) {
            { webView: android.webkit.WebView ->
                webView.addJavascriptInterface(
                    ReactivationJavaScriptInterface(onFinish), "normetraWebappEvents")
            }
        }
    WebView(
        modifier,
        url,
        true,
        true,
        navigator,
        shouldOverrideUrl,
        customFactorySetup = onCreated,
    )
}

/*
 * Shows the movers page in the shared `WebView` with JavaScript and DOM storage turned on, so the
 * page can call back into the app. When the view is created, it tells the page that native support
 * is present and registers a JavaScript bridge. That bridge forwards the page's close and
 * restart-complete signals to the given callbacks.
 */
package com.normetra.mobile.features.movers

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.dsm.web_view.WebView
import com.normetra.mobile.compose_ui.dsm.web_view.WebViewNavigator
import com.normetra.mobile.features.webview.WebViewUtils
import timber.log.Timber

@Composable
internal fun MoversWebView(
    url: String,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator,
    shouldOverrideUrl: (Uri) -> Boolean,
    onClose: () -> Unit,
    onRestartComplete: () -> Unit,
) {
    // Runs on every recomposition, so the log line can repeat for the same URL.
    Timber.d("Loading URL $url")

    // The setup lambda is remembered with the two callbacks as keys, so it is rebuilt only when
    // they change. The bridge keeps the callbacks that were current when the lambda was built.
    WebView(
        modifier = modifier,
        url = url,
        javaScriptEnabled = true,
        domStorageEnabled = true,
        navigator = navigator,
        shouldOverrideUrl = shouldOverrideUrl,
        customFactorySetup = remember(onClose, onRestartComplete) {
            {
                WebViewUtils.notifyWebappForNativeSupport(it)
                // The name "normetraWebappEvents" is the object the page calls from JavaScript;
                // renaming it breaks those callbacks.
                it.addJavascriptInterface(MoversJavaScriptInterface(onClose, onRestartComplete), "normetraWebappEvents")
            }
        },
    )
}

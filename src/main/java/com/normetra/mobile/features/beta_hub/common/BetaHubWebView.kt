/*
 * Shows a web page inside a Compose screen, with a loading overlay, an error dialog with retry,
 * and caller-supplied buttons under the page. The screen template wraps the layout in a Scaffold
 * whose toolbar has a close icon. The layout keeps three remembered values: the WebView, a loading
 * flag and an error flag. The WebViewClient callbacks set the two flags from outside composition.
 * The loading flag shows the loading screen and hides the buttons until a page finishes. The error
 * flag shows the dialog, whose retry clears it and reloads, and whose cancel calls onError.
 */
package com.normetra.mobile.features.beta_hub.common

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BetaHubWebViewScreenTemplate(
    url: String,
    onCloseIconClick: () -> Unit,
    buttons: @Composable() (ColumnScope.() -> Unit),
    onError: () -> Unit,
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                onCloseIconClick = onCloseIconClick
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { innerPaddings ->
        BetaHubWebViewLayout(
            modifier = Modifier.padding(innerPaddings),
            url = url,
            buttons = buttons,
            onError = onError
        )
    }
}

@Preview
@Composable
fun BetaHubWebViewLayoutPrev() {
    SsTheme {
        BetaHubWebViewLayout(
            url = "https://www.company.example/terms",
            buttons = {},
            onError = {}
        )
    }
}

@Composable
internal fun BetaHubWebViewLayout(
    modifier: Modifier = Modifier,
    url: String,
    buttons: @Composable() (ColumnScope.() -> Unit),
    onError: () -> Unit,
) {
    // Held so the dialog's retry can reload the same view; it is null until the first update pass
    // stores it.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Starts true so the overlay covers the blank WebView until the first onPageFinished.
    var isWebViewLoading by remember { mutableStateOf(true) }
    var showErrorDialog by remember { mutableStateOf(false) }

    if (showErrorDialog) {
        BetaHubGenericErrorDialog(
            null,
            null,
            onCancel = onError,
            onPositiveButtonClick = {
                isWebViewLoading = true
                showErrorDialog = false
                webView?.reload()
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = SsTheme.spacing.s)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceAround,
        ) {
            // The factory builds and configures the WebView. The update block loads url and stores
            // the view for the retry. Weight 1f gives the page the height left after the button
            // group.
            AndroidView(
                modifier = Modifier.weight(1f),
                factory = {
                    WebView(it).apply {
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // Clearing the flag removes the overlay and lets the buttons
                                // appear.
                                isWebViewLoading = false
                            }

                            override fun onReceivedHttpError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                errorResponse: WebResourceResponse?
                            ) {
                                super.onReceivedHttpError(view, request, errorResponse)
                                // The range covers 400 through 599: a 404 or 503 matches, a 200 or
                                // 302 does not.
                                val http4xx_5xxStatusCodes = 400 until 600
                                // Only a failure of the page's own url counts, by exact string
                                // match. An image on another address, or the same address with a
                                // trailing slash added, is ignored.
                                if (url == request?.url.toString() &&
                                    errorResponse?.statusCode in http4xx_5xxStatusCodes
                                ) {
                                    showErrorDialog = true
                                }
                            }

                            override fun onReceivedError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                error: WebResourceError?
                            ) {
                                super.onReceivedError(view, request, error)
                                // The same url filter applies to failures that have no status
                                // code, such as a lost connection.
                                if (url == request?.url.toString()) {
                                    showErrorDialog = true
                                }
                            }
                        }
                    }
                },
                update = {
                    it.loadUrl(url)
                    webView = it
                }
            )
            WebViewButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                buttons = buttons,
                isWebViewLoading = isWebViewLoading,
            )

            // Unweighted children of a Column are measured before weighted ones, so this full-size
            // box takes the height and hides the failed page behind the dialog.
            if (showErrorDialog) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar)
                )
            }
        }

        // Placed after the Column in the Box, so the loading screen draws on top of the page and
        // buttons.
        if (isWebViewLoading) {
            BetaHubLoadingScreen()
        }
    }
}

@Composable
private fun WebViewButtonGroup(
    modifier: Modifier,
    buttons: @Composable ColumnScope.() -> Unit,
    isWebViewLoading: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Each spacer stays while loading, keeping a 10dp gap above and below where the buttons
        // will appear.
        Spacer(modifier = Modifier.padding(5.dp))
        if (!isWebViewLoading) {
            ButtonGroup(
                buttons = buttons,
            )
        }
        Spacer(modifier = Modifier.padding(5.dp))
    }
}

/*
 * Shows the page at the given URL in a WebView below a toolbar titled with the inbox string. One
 * remembered WebViewNavigator is built from onBackPressed and shared by the WebView and the
 * toolbar's navigation icon, which calls its navigateBack.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.web_view.WebView
import com.normetra.mobile.compose_ui.dsm.web_view.WebViewNavigator
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun MessageDetailsWebView(
    url: String,
    onBackPressed: () -> Unit,
) {
    // remember without keys keeps one navigator across recompositions, so it holds the
    // onBackPressed passed on first composition.
    val navigator = remember { WebViewNavigator(onBackPressed) }
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.inbox),
                hasNavigationIcon = true,
                onNavigationIconClick = navigator::navigateBack,
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { padding ->
        WebView(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            url = url,
            navigator = navigator
        )
    }
}

/*
 * Composable page that gets an analytics object from Koin for the given source, reports one view
 * event, and lays out a closable toolbar above the search content in a full-size,
 * system-bar-padded column. The toolbar and SettingsSearch share that one analytics instance. The
 * toolbar's close action logs a dismissal and then calls onDismiss, while SettingsSearch receives
 * onDismiss directly.
 */
package com.normetra.mobile.features.settings.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun SettingsSearchScreen(
    source: SettingsSearchAnalytics.Source,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // parametersOf hands source to the Koin definition, so the analytics instance is resolved with
    // this source.
    val analytics: SettingsSearchAnalytics = koinInject { parametersOf(source) }

    // Keyed on analytics, so viewed() runs when the screen enters composition and again only if a
    // different instance is injected, not on every recomposition.
    LaunchedEffect(analytics) {
        analytics.viewed()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.settings_search_title)
        PageTemplateLayoutToolbar(
            title = title,
            hasCloseIcon = true,
            onCloseIconClick = {
                // The dismiss event is logged only from the close button; leaving through
                // SettingsSearch calls onDismiss without it.
                analytics.dismissed()
                onDismiss()
            }
        )

        SettingsSearch(
            analytics = analytics,
            modifier = Modifier.padding(horizontal = SsTheme.spacing.xs),
            onDismiss = onDismiss
        )
    }
}

/*
 * Shows a single disclaimer string, fetched by a fixed id from the content string catalog, as
 * large body text. It can be used directly in Compose or placed inside a classic ComposeView
 * through the smsDisclaimer extension. By default the catalog is injected through Koin, so callers
 * and the preview get that instance unless they pass one.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog

import org.koin.compose.koinInject

@Composable
fun SmsDisclaimer(
    modifier: Modifier = Modifier,
    catalog: ContentfulStringCatalog = koinInject(),
) {
    // The catalog returns a flow, so the text stays empty until the flow emits, and collection
    // pauses while the lifecycle is below started.
    val disclaimerText = catalog.getString(ContentfulStringId("7vpcxehJ1qcNtyYdJlIB8X")).collectAsStateWithLifecycle(initialValue = "")
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyLargeText(
            text = disclaimerText.value,
        )
    }
}

fun ComposeView.smsDisclaimer() {
    this.setContent {
        // Ties disposal of the composition to the destruction of the host view tree's lifecycle
        // rather than to the view detaching.
        this.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // The disclaimer fills the host view's width and uses the app theme.
        SsTheme {
            SmsDisclaimer(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Preview
@Composable
private fun SmsDisclaimerPreview() {
    SsTheme {
        SmsDisclaimer(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

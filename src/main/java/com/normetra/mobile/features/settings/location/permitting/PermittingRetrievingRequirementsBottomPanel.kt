/*
 * Shows a full-width bottom panel whose title, body and single button text are looked up with
 * contentfulString by resource id. Tapping the button sends an analytics event and then closes the
 * panel through the caller's dismiss callback.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

/**
 * The analytics repository defaults to the Koin-injected instance, so callers usually supply only
 * dismiss.
 */
@Composable
fun PermittingRetrievingRequirementsBottomPanel(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    dismiss: () -> Unit,
) {
    BottomPanelContent(
        modifier = modifier.fillMaxWidth(),
        title = contentfulString(id = R.string.contentful_1aba5D02fm4bY115AE8uJS),
        body = contentfulString(id = R.string.contentful_5ou2Xk3A9pzHm9Ff7rYAcW),
        primaryButton = {
            Button(
                text = contentfulString(R.string.contentful_2Gh58FTSLfFbjwnpEYngYS),
                onClick = remember(analyticsRepository, dismiss) {
                    {
                        // The click lambda is remembered with the repository and dismiss as keys,
                        // so it is rebuilt only when either one changes.
                        analyticsRepository.send(AnalyticsEvent.PermitReq_ReqsWaiting_GotIt_Tapped)
                        dismiss()
                    }
                },
            )
        },
    )
}

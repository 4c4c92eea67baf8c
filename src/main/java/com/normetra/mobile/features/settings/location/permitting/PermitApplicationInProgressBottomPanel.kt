/*
 * Shows a bottom panel for a permit application that is already in progress. The title and button
 * label are fixed strings, while the body comes from the requirement state. Tapping the single
 * button first sends an analytics event and then calls the caller's dismiss callback.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

/**
 * The analytics repository defaults to the Koin-injected instance, so callers pass only the state
 * and dismiss callback. The panel never hides itself; closing it is left to dismiss.
 */
@Composable
fun PermitApplicationInProgressBottomPanel(
    analyticsRepository: AnalyticsRepository = koinInject(),
    requirementState: PermitRequirementState.ApplicationInProgress,
    dismiss: () -> Unit,
) {
    // Only the body changes with the requirement state; the title and the primary button label
    // always resolve from fixed string resources.
    BottomPanelContent(
        modifier = Modifier.fillMaxWidth(),
        title = contentfulString(id = R.string.contentful_2A46FWnGArYtruxN3gEsJX),
        body = requirementState.body,
        primaryButton = {
            Button(text = contentfulString(id = R.string.contentful_1h4OJBrhYc6nObC8RFfXL3), onClick = {
                analyticsRepository.send(AnalyticsEvent.PermitReq_AppInProgress_GotIt_Tapped)
                dismiss()
            })
        }
    )
}

@Preview
@Composable
private fun PermitApplicationInProgressBottomPanelPreview() {
    SsTheme {
        // The preview builds an in-progress state from a resource string and passes a no-op
        // dismiss, leaving the analytics repository to its injected default.
        PermitApplicationInProgressBottomPanel(
            requirementState = PermitRequirementState.ApplicationInProgress(
                contentfulString(id = R.string.contentful_4IMWiU2yeK2BP2uemnFDdn)
            ),
            dismiss = {},
        )
    }
}

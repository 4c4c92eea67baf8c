/*
 * Shows a full-width bottom panel, with title, body and two button texts looked up through
 * contentfulString, for the case where requirements could not be retrieved. Each button sends its
 * own analytics event and then closes the panel. The tertiary button then also calls
 * navigateToPermitForm, so the panel is dismissed before the caller navigates to the form.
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
 * The caller supplies navigateToPermitForm and dismiss, and the analytics repository defaults to
 * Koin injection.
 */
@Composable
fun PermittingUnableToRetrieveRequirementsBottomPanel(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    navigateToPermitForm: () -> Unit,
    dismiss: () -> Unit,
) {
    BottomPanelContent(
        modifier = modifier.fillMaxWidth(),
        title = contentfulString(id = R.string.contentful_6rUlfagpWLytHguUJG6E6i),
        body = contentfulString(id = R.string.contentful_3utB9ALfVb3V5xJuWhwsWL),
        primaryButton = {
            Button(
                text = contentfulString(R.string.contentful_5zscLB7ctjX7bCxH60B6th),
                onClick = remember(analyticsRepository, dismiss) {
                    {
                        analyticsRepository.send(AnalyticsEvent.PermitReq_UnableToRetrieve_GotIt_Tapped)
                        dismiss()
                    }
                }
            )
        },
        secondaryButton = {
            Button(
                text = contentfulString(R.string.contentful_63naQrsrug3eetV58tSCXc),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = remember(analyticsRepository, dismiss, navigateToPermitForm) {
                    {
                        analyticsRepository.send(AnalyticsEvent.PermitReq_UnableToRetrieve_Have_Tapped)
                        dismiss()
                        navigateToPermitForm()
                    }
                }
            )
        },
    )
}

/*
 * Renders a bottom panel with a shared title and a body chosen by agency, plus one button that
 * sends an analytics event and then calls dismiss.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

/**
 * analyticsRepository is resolved through Koin unless a caller passes one in.
 */
@Composable
fun PermitNotRequiredBottomPanel(analyticsRepository: AnalyticsRepository = koinInject(), agency: PermitAgency, dismiss: () -> Unit) {
    val header = contentfulString(R.string.contentful_2i9Fjvb1ZNB2jHzjadcmbu)
    // The when has no else branch, so adding a PermitAgency value breaks compilation until a body
    // is chosen here.
    val body = when(agency) {
        PermitAgency.Police -> contentfulString(R.string.contentful_2T6znil8ilcnrrbeMgYGpL)
        PermitAgency.Fire -> contentfulString(R.string.contentful_3EkdDrleYdiH7cwaf9dTku)
    }

    BottomPanelContent(title = header, body = body) {
        val label = contentfulString(R.string.contentful_1uSYlzZkW484e99kuFPM9J)

        // Keyed on both inputs, the click lambda keeps its identity across recompositions until
        // the repository or dismiss changes.
        val analyticsEvent = remember(analyticsRepository, dismiss) {
            {
                analyticsRepository.send(AnalyticsEvent.PermitReq_NoPermitRequired_GotIt_Tapped)
                dismiss()
            }
        }

        Button(text = label, onClick = analyticsEvent)
    }
}

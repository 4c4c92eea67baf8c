/*
 * Shows a bottom panel for a failed permitting request, with two states set by the caller's
 * isRetrying flag. When not retrying, it shows a title, a body, a retry button and a tertiary
 * cancel button. Each button sends an analytics event before calling the caller's callback. While
 * retrying, the title and body are null, both buttons are left out, and only a centered loading
 * spinner shows. The caller owns the flag and must set it back to false for the buttons to return.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

@Composable
fun PermittingErrorBottomPanel(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    retry: () -> Unit,
    isRetrying: Boolean,
    dismiss: () -> Unit,
) {
    // animateContentSize smooths the height change when the panel swaps between the
    // text-and-buttons layout and the spinner-only layout.
    BottomPanelContent(
        modifier = modifier.fillMaxWidth().animateContentSize(),
        title = title(isRetrying),
        body = body(isRetrying),
        content = { Content(isRetrying) },
        primaryButton = {
            if (!isRetrying) {
                // The click lambda is remembered with the repository and callback as keys, so a
                // new lambda is built only when one of them changes.
                Button(
                    contentfulString(R.string.contentful_4nkn9zfH5Igle9GFPfCab0),
                    remember(analyticsRepository, retry) {
                        {
                            // The event is sent before retry runs, so it is recorded even if retry
                            // flips isRetrying and removes this button.
                            analyticsRepository.send(AnalyticsEvent.PermitReq_PTA_Retry_Tapped)
                            retry()
                        }
                    }
                )
            }
        },
        secondaryButton = {
            if (!isRetrying) {
                Button(
                    contentfulString(R.string.contentful_4bdlQEPFSsQFTWpL1dokX2),
                    remember(analyticsRepository, dismiss) {
                        {
                            analyticsRepository.send(AnalyticsEvent.PermitReq_PTA_Cancel_Tapped)
                            dismiss()
                        }
                    },
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    )
}

/**
 * Returns null while retrying so the panel gets no title; body below follows the same rule.
 */
@Composable
@ReadOnlyComposable
private fun title(isRetrying: Boolean) = when (isRetrying) {
    false -> contentfulString(R.string.contentful_1u9E9JkTHb813V8LwOaMXR)
    true -> null
}

@Composable
@ReadOnlyComposable
private fun body(isRetrying: Boolean) = when (isRetrying) {
    false -> contentfulString(R.string.contentful_6yRMgbwecQZqgg3cpdoElc)
    true -> null
}

@Composable
private fun Content(isRetrying: Boolean) {
    when (isRetrying) {
        true -> {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = SsTheme.spacing.l),
                contentAlignment = Alignment.Center
            ) {
                AppLoadingSpinner()
            }
        }

        // Nothing is added when not retrying, since the title, body and buttons carry that state.
        false -> Unit
    }
}

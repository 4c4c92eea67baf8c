/*
 * Renders a bottom panel whose headline, body and two button labels come from string resources,
 * with a confirm and a cancel button. The panel keeps no state: it only forwards each button tap
 * to the caller's callback. A themed preview shows it with no-op callbacks.
 */
package com.normetra.mobile.features.dashboard.overview2.onboarding

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BsOtaAvailableBottomPanel(onConfirm: () -> Unit, onCancel: () -> Unit) {
    // The content scrolls vertically so long headline or body text stays reachable on small
    // screens, and the scroll position survives recomposition.
    BottomPanelContent(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        headline = stringResource(R.string.bs_ota_available_dialog_headline),
        body = stringResource(R.string.bs_ota_available_dialog_body),
        primaryButton = {
            Button(
                text = stringResource(R.string.bs_ota_available_dialog_primary_button_text),
                onConfirm
            )
        }) {
        // The trailing lambda supplies the secondary button, styled as Tertiary so it ranks
        // visually below the primary confirm button.
        Button(
            text = stringResource(R.string.bs_ota_available_dialog_secondary_button_text),
            onCancel,
            hierarchy = Button.Hierarchy.Tertiary
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BsOtaAvailableBottomPanelPreview() {
    SsTheme {
        Surface(color = SsTheme.colors.bgPageVar) {
            // The no-op callbacks are remembered so the preview passes the same instances on every
            // recomposition.
            val onConfirm = remember { { } }
            val onCancel = remember { { } }
            BsOtaAvailableBottomPanel(
                onConfirm = onConfirm,
                onCancel = onCancel,
            )
        }
    }
}

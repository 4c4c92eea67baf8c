/*
 * Renders the base station identification page by filling PageTemplateBuilder slots with an
 * optional label, a headline, body text, an illustration and two buttons. The texts come from
 * string resources, and the primary and tertiary buttons pass clicks straight to the caller's
 * callbacks.
 */
package com.normetra.mobile.features.base_station_discovery

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BaseStationIdentifyScreen(
    labelText: String? = null,
    primaryButtonAction: () -> Unit = {},
    secondaryButtonAction: () -> Unit = {}
) {
    val headlineText = stringResource(R.string.base_station_discovery_identify_headline)
    val bodyText = stringResource(R.string.base_station_discovery_identify_body)
    val primaryBtnText = stringResource(R.string.scan_qr_code)
    val secondaryBtnText = stringResource(R.string.base_station_discovery_identify_secondary_btn)
    PageTemplateBuilder {
        // When labelText is null, no label slot is added at all, so the page shows no empty label.
        labelText?.let { label { it } }
        headline { headlineText }
        body { bodyText }

        content { MainIcon(R.drawable.il_base_station_ss3_scan_qr_with_bg) }

        actionButtons {
            primaryActionButton(
                text = primaryBtnText,
                onClick = primaryButtonAction
            )
            // The tertiary button calls secondaryButtonAction through a wrapping lambda, while the
            // primary button takes its action directly.
            tertiaryActionButton(text = secondaryBtnText) { secondaryButtonAction() }
        }
    }
}

@Preview
@Composable
private fun BaseStationIdentifyScreenPreview() {
    SsTheme {
        // The preview passes a label so that the optional label slot appears in the rendered
        // preview.
        BaseStationIdentifyScreen(labelText = "Base Station Setup")
    }
}

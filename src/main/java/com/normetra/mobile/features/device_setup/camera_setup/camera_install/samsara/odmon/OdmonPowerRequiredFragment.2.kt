package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Stateless: both buttons only forward to the caller's lambdas, so navigation and analytics stay
 * with the host.
 */
@Composable
fun OdmonPowerRequiredScreen(onPrimaryButtonClick: () -> Unit, onTertiaryButtonClick: () -> Unit) {
    // Strings are resolved here, outside the builder lambdas, because stringResource is composable
    // and the label, headline and body blocks only return the already-resolved text.
    val cameraName = stringResource(R.string.olympus_camera_singular)
    val headlineText = stringResource(R.string.outdoor_monitoring_power_required_headline)
    val bodyText = stringResource(R.string.outdoor_monitoring_power_required_body)
    val primaryButtonText = stringResource(R.string.outdoor_monitoring_power_required_primary_button)
    val tertiaryButtonText = stringResource(R.string.outdoor_monitoring_power_required_tertiary_button)
    PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
        label { cameraName }
        headline { headlineText }
        body { bodyText }
        // Content is left empty; this page carries only label, headline, body and the two action
        // buttons.
        content { }
        actionButtons {
            primaryActionButton(
                buttonText = primaryButtonText,
                onClick = onPrimaryButtonClick
            )
            tertiaryActionButton(
                buttonText = tertiaryButtonText,
                onClick = onTertiaryButtonClick
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun OdmonPowerRequiredScreenPreview() {
    // Wrapping in SsTheme supplies the theme that SsTheme.colors.bgPage reads.
    SsTheme {
        OdmonPowerRequiredScreen(onPrimaryButtonClick = {}, onTertiaryButtonClick = {})
    }
}

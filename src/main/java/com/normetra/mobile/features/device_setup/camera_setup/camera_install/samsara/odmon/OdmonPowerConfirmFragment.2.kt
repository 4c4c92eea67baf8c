package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Stateless screen for confirming the power cable. The caller supplies the device label,
 * illustration and continue handler, so one layout serves any camera model.
 */
@Composable
fun OdmonPowerConfirmScreen(
    label: String,
    @DrawableRes image: Int,
    onPrimaryClick: () -> Unit,
) {
    // String resources are resolved here, outside the builder lambdas, because stringResource is
    // composable and must be read in composable scope.
    val headlineText = stringResource(id = R.string.outdoor_monitoring_power_cable_headline)
    val bodyText = stringResource(id = R.string.outdoor_monitoring_power_cable_body)
    val continueText = stringResource(id = R.string.continue_button_text)
    PageTemplateBuilder {
        label { label }
        headline { headlineText }
        body { bodyText }
        content {
            // Empty content description marks the illustration as decorative, so accessibility
            // services skip it.
            MainIcon(
                modifier = Modifier.padding(vertical = SsTheme.spacing.s),
                image = image,
                contentDescription = ""
            )
        }
        actionButtons {
            primaryActionButton(continueText, onClick = onPrimaryClick)
        }
    }
}


@Preview
@Composable
private fun PreviewOdmonPowerConfirmScreen() =
    SsTheme {
        OdmonPowerConfirmScreen(
            label = stringResource(id = R.string.olympus_camera_singular),
            image = R.drawable.il_olympus_power_cable_outlet,
        ) {}
    }

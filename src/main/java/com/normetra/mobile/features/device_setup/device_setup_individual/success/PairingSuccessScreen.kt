/*
 * Shows the confirmation page after a device pairs: a fixed success headline with caller-chosen
 * supporting text, an image centred in the leftover space, and one continue button. The caller
 * supplies the text resource, the optional image and the click action. The preview below renders
 * it with no image.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource

@Composable
fun PairingSuccessScreen(
    modifier: Modifier = Modifier,
    @StringRes label: Int,
    mainIcon: ImageResource?,
    onClick: () -> Unit,
) =
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Page Headline
        PageHeadline(
            headline = stringResource(R.string.device_pairing_headline_success),
            supportingText = stringResource(id = label),
        )

        // weight(1f) gives this box all the height left between the headline and the button group.
        // The image is centred in that gap, and the button group stays at the bottom of the
        // column.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // running is fixed to false here, and the image is passed as the spinner's content.
            IllustrationLoadingSpinner(running = false) {
                // A null mainIcon gives a null model. The preview below passes that case.
                AsyncImage(
                    model = mainIcon?.value,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // The single button sends its click straight to the caller's onClick and holds no state of
        // its own.
        ButtonGroup {
            Button(
                text = stringResource(R.string.continue_button_text),
                onClick = onClick,
            )
        }
    }

@Preview
@Composable
fun PairingSuccessScreenPreview() =
    SsTheme {
        // This uses the body string the view model also gets for a sensor type, but with no image.
        PairingSuccessScreen(
            label = R.string.device_pairing_body_success,
            mainIcon = null,
            onClick = {},
        )
    }

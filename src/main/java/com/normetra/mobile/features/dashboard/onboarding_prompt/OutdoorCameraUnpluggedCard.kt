/*
 * Shows a red-barred dashboard warning that one or more outdoor cameras are unplugged, built on
 * the shared OnBoardingCard. The caller supplies the camera names and the button handlers, and the
 * count of names picks the plural form of both the title and the body text.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun OutdoorCameraUnpluggedCard(
    cameras: List<String>,
    onLearnMore: () -> Unit,
    onDismissed: () -> Unit = {},
) {
    // The cameras list must not be empty, because first() throws on an empty list. The count
    // selects the plural form, and the size and first name are the format arguments. For example,
    // listOf("Moto 102") gives count 1, so the singular title is built from 1 and "Moto 102".
    OnBoardingCard(
        color = BarColor.RED,
        contentDescription = "",
        title = pluralStringResource(
            id = R.plurals.outdoor_camera_unplugged_onboarding_title,
            count = cameras.size,
            cameras.size,
            cameras.first()
        ),
        body = pluralStringResource(
            id = R.plurals.outdoor_camera_unplugged_onboarding_body,
            count = cameras.size
        ),
        icon = painterResource(R.drawable.ic_red_error_triangle),
        primaryButtonText = stringResource(R.string.learn_more),
        secondaryButtonText = stringResource(R.string.button_text_later),
        primaryButtonOnClick = onLearnMore,
        secondaryButtonOnClick = onDismissed
    )
}

@Preview
@Composable
private fun OutdoorCameraUnpluggedCardPreview() {
    // The card is wrapped in SsTheme so it renders with the app theme. onDismissed is left at its
    // default no-op.
    SsTheme {
        OutdoorCameraUnpluggedCard(
            cameras = listOf("Moto 102"),
            onLearnMore = {}
        )
    }
}

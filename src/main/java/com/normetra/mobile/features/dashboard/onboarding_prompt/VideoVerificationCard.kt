/*
 * Shows the video verification onboarding card and picks its title, body and icon from the user's
 * country through three small composable helpers. GB gets the UK title and a UK body with no icon.
 * Every other country gets the generic title, no body and a warning icon; for the body and icon
 * this includes null. The tap on the primary button goes straight through as onClick.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.SsCountry

@Composable
fun VideoVerificationCard(
    modifier: Modifier = Modifier,
    country: SsCountry,
    onClick: () -> Unit
) {
    // The colour and button text are fixed; only the three country-dependent parts change.
    OnBoardingCard(
        modifier = modifier,
        color = BarColor.BLUE,
        title = buildOnBoardingTitle(country),
        body = buildOnBoardingBody(country),
        primaryButtonText = stringResource(id = R.string.learn_more),
        icon = buildOnBoardingIcon(country),
        primaryButtonOnClick = onClick
    )
}

@Composable
fun buildOnBoardingTitle(country: SsCountry): String {
    // Only an exact GB match picks the UK title; every other country falls through to the generic
    // one.
    return if (country == SsCountry.GB) {
        stringResource(R.string.video_verification_onboarding_title_uk)
    } else {
        stringResource(R.string.video_verification_onboarding_title)
    }
}

@Composable
fun buildOnBoardingBody(country: SsCountry?): String? {
    // Returns null outside GB, so the card gets no body text there.
    return if (country == SsCountry.GB) {
        stringResource(R.string.video_verification_onboarding_body_uk)
    } else {
        null
    }
}

@Composable
fun buildOnBoardingIcon(country: SsCountry?): Painter? {
    // This is the reverse of the body: GB gets no icon, while any other value, null included, gets
    // the warning icon.
    return if (country == SsCountry.GB) {
        null
    } else {
        painterResource(R.drawable.ic_poi_icon_warning_18dp)
    }
}


@Composable
@Preview(showBackground = true)
private fun PreviewVideoVerificationCard() {
    SsTheme {
        VideoVerificationCard(
            country = SsCountry.GB,
            onClick = {}
        )
    }
}

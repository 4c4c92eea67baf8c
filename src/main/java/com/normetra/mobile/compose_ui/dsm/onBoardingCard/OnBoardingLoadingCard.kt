/*
 * Shows a loading row for onboarding screens, with a message on the left and a spinning progress
 * indicator on the right, padded by 24dp on every side.
 */
package com.normetra.mobile.compose_ui.dsm.onBoardingCard

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
private fun LoadingCardPreview() {
    SsTheme {
        OnBoardingLoadingCard()
    }
}

/**
 * loadingText is a string resource id that is resolved at composition and defaults to
 * R.string.loading_text.
 */
@Composable
fun OnBoardingLoadingCard(
    @StringRes loadingText: Int = R.string.loading_text
) {
    Row(
        modifier = Modifier.padding(24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width left after the indicator is measured, so long
        // text wraps instead of pushing the spinner out of the row.
        BodyLargeText(
            modifier = Modifier.weight(1f),
            text = stringResource(loadingText)
        )

        // The color comes straight from a color resource rather than from the theme.
        CircularProgressIndicator(
            color = colorResource(R.color.ss_gray_light)
        )
    }
}

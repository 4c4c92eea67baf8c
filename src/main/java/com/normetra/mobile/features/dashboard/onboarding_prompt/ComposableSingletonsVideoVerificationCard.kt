/*
 * Builds a composable lambda that renders two VideoVerificationCard instances one above the other,
 * with empty click handlers so tapping either card does nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.SsCountry

// Sample content showing the video verification card for the US and GB.
internal val videoVerificationCardSample: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VideoVerificationCard(country = SsCountry.US, onClick = { })
        // The Spacer has no size of its own, so its padding from the theme's small spacing step is
        // what makes the vertical gap between the two cards.
        Spacer(Modifier.padding(SsTheme.spacing.s))
        VideoVerificationCard(country = SsCountry.GB, onClick = { })
    }
}

/*
 * Renders VideoVerificationInfoDialog for SsCountry.US inside a Box that fills the available
 * space.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.network.yodaservice.enums.SsCountry

// Sample content for the video verification info dialog preview.
internal val videoVerificationInfoDialogSample: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        // The three empty lambdas are matched to parameters by position, so any of them that the
        // dialog calls does nothing.
        VideoVerificationInfoDialog(SsCountry.US, {}, {}, {})
    }
}

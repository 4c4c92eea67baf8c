/*
 * Shows the video verification screen as a dialog body. A box painted with the theme's surface
 * colour, clipped to the medium shape, hosts the screen and forwards the accept, dismiss and error
 * callbacks unchanged.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.onboarding.video_verification.VideoVerificationScreen
import com.normetra.mobile.network.yodaservice.enums.SsCountry

@Composable
fun VideoVerificationInfoDialog(
    country: SsCountry,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    onError: () -> Unit,
) {
    Box(
        modifier = Modifier.background(
            SsTheme.colors.bgSurface,
            SsTheme.shapes.medium
        )
    ) {
        // Reads the URI handler from the current composition, so the screen uses whatever handler
        // the surrounding tree provides.
        val uriHandler = LocalUriHandler.current
        VideoVerificationScreen(
            Modifier,
            null,
            uriHandler,
            onAccept,
            onDismiss,
            onError,
        )
    }
}

/**
 * Wraps the dialog in SsTheme so its colours and shapes resolve, with callbacks that do nothing.
 */
@Preview
@Composable
private fun VideoVerificationInfoDialogPreview() {
    SsTheme {
        VideoVerificationInfoDialog(
            country = SsCountry.US,
            onAccept = {},
            onDismiss = {},
            onError = {},
        )
    }
}

/*
 * Shows the error page for a calibration attempt that ended with the lock jammed. On first
 * composition it records a jammed analytics event carrying an error reason and the lock serial. It
 * then builds an alert-styled page with a jammed-lock image, a retry button and an anchored link.
 * Retrying is left to the caller through onRetryCalibration. The preview wraps the screen in
 * SsTheme and passes its own repository in place of the Koin default.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

/**
 * Error screen shown when a lock calibration attempt fails because the lock jammed.
 * Uses [DisplayLevel.ALERT] for the label.
 */
@Composable
fun LockJammedScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    onRetryCalibration: () -> Unit,
    lockSerial: String,
) {
    // The key never changes, so this runs once per entry into composition. The fixed "error" to
    // "jammed" pair is sent alongside the serial so the event carries its reason.
    LaunchedEffect(Unit) {
        analyticsRepository.send(
            AnalyticsEvent.Lock_Calibration_Intent_Jammed,
            "error" to "jammed",
            "lockSerial" to lockSerial,
        )
    }

    val labelString = stringResource(R.string.lock_calibration_jammed_error_label)

    val headlineString = stringResource(R.string.lock_calibration_jammed_error_headline)

    val bodyString = stringResource(R.string.lock_calibration_jammed_error_body)

    val buttonString = stringResource(R.string.lock_calibration_jammed_error_button_text)

    PageTemplateBuilder {
        label(displayLevel = DisplayLevel.ALERT) { labelString }
        headline { headlineString }
        body { bodyString }
        content {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and the headline and body carry the meaning.
            ScreenImage(
                modifier = Modifier.fillMaxWidth(),
                image = SsIcons.LockJammed.Large,
                contentDescription = null,
            )
        }
        actionButtons {
            primaryActionButton(
                text = buttonString,
                onClick = onRetryCalibration,
            )
        }
        anchoredContent {
            Link(
                text = "Troubleshoot",
                onClick = {},
            )
        }
    }
}

@Preview
@Composable
private fun LockJammedScreenPreview() {
    SsTheme {
        LockJammedScreen(
            analyticsRepository = emptyAnalyticsRepository(),
            lockSerial = rememberSampleLockSerial(),
            onRetryCalibration = {},
        )
    }
}

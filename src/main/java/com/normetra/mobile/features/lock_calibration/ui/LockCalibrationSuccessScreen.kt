/*
 * Shows the page that follows a completed lock calibration. On first composition it records a
 * success analytics event tagged with the lock serial. It then lays out a label, headline, body,
 * closed-lock image and one primary button through PageTemplateBuilder. The button hands control
 * back to the caller through onCalibrationCompleted, so whatever happens after success is decided
 * outside this screen.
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
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

/**
 * Success screen shown when lock calibration completes.
 */
@Composable
fun LockCalibrationSuccessScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    onCalibrationCompleted: () -> Unit,
    lockSerial: String,
) {
    // Keyed on Unit, the effect runs once when the screen enters composition and not on
    // recompositions, so the event is sent once per visit; it is relaunched only if the screen
    // leaves composition and comes back.
    LaunchedEffect(Unit) {
        analyticsRepository.send(
            AnalyticsEvent.Lock_Calibration_Success,
            "lockSerial" to lockSerial,
        )
    }

    // These are resolved in composable scope, then captured by the builder lambdas below.
    val labelString = stringResource(R.string.lock_calibration_success_label)
    val headlineString = stringResource(R.string.lock_calibration_success_headline)
    val bodyString = stringResource(R.string.lock_calibration_success_body)
    val buttonString = stringResource(R.string.lock_calibration_success_button_text)

    PageTemplateBuilder {
        label(callback = { labelString })
        headline { headlineString }
        body { bodyString }
        content {
            ScreenImage(
                modifier = Modifier.fillMaxWidth(),
                image = SsIcons.LockClosed.Large,
                contentDescription = null,
            )
        }
        actionButtons(true) {
            primaryActionButton(
                text = buttonString,
                onClick = onCalibrationCompleted,
            )
        }
    }
}

@Preview
@Composable
private fun LockCalibrationSuccessPreview() {
    SsTheme {
        LockCalibrationSuccessScreen(
            analyticsRepository = emptyAnalyticsRepository(),
            lockSerial = rememberSampleLockSerial(),
            onCalibrationCompleted = {},
        )
    }
}

/*
 * Renders the first keypad lock calibration page, with a label, headline, body text, a
 * battery-door animation with a description, and a start button. Strings are resolved up front and
 * placed into the PageTemplateBuilder slots. Unlike the lock step, this page fills the body slot
 * and has no step counter. It holds no state and only forwards taps through onStartCalibration.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.ui.LockBatteryDoorGif

@Composable
fun KeypadLockCalibrationStartScreen(onStartCalibration: () -> Unit) {
    // Resolved here because the builder lambdas are not composable
    val labelText = stringResource(R.string.keypad_lock_calibration_start_label)
    val headlineText = stringResource(R.string.keypad_lock_calibration_start_headline)
    val bodyText = stringResource(R.string.keypad_lock_calibration_start_body)
    val descriptionText = stringResource(R.string.keypad_lock_calibration_start_description)
    val startText = stringResource(R.string.start_calibration)
    PageTemplateBuilder {
        label {
            labelText
        }
        headline {
            headlineText
        }
        body {
            bodyText
        }
        content {
            LockBatteryDoorGif()
            // Vertical padding on the zero-size Spacer adds 20dp on each side, which gives a 40dp
            // gap between the animation and the description.
            Spacer(modifier = Modifier.padding(vertical = 20.dp))
            BodyLargeText(text = descriptionText)
        }
        actionButtons(true) {
            // Each tap calls onStartCalibration directly, and nothing here ignores repeated taps.
            primaryActionButton(
                text = startText,
                onClick = onStartCalibration
            )
        }
    }
}

@Preview
@Composable
private fun KeypadLockCalibrationStartScreenPreview() {
    SsTheme {
        // The no-op lambda lets the preview render without wiring up a flow.
        KeypadLockCalibrationStartScreen({})
    }
}

/*
 * Renders a keypad lock calibration page with a step counter, headline, illustration, one numbered
 * instruction and a continue button. Every string is resolved once at the top and then handed to
 * the PageTemplateBuilder slots. The screen keeps no state, and its only output is
 * onContinueClicked, which goes straight to the primary button.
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
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun KeypadLockCalibrationLockTheLockScreen(onContinueClicked: () -> Unit) {
    // Resolved here because the builder lambdas are not composable
    val labelText = stringResource(R.string.step_i_of_j, 2, 4)
    val headlineText = stringResource(R.string.keypad_lock_calibration_lock_the_lock_headline)
    // This holds the drawable id, not a loaded image, and MainIcon receives it in the content
    // slot.
    val icon = R.drawable.il_device_setup_smart_lock
    val stepText = stringResource(R.string.keypad_lock_calibration_lock_the_lock_step1_text)
    val stepDescription = stringResource(R.string.keypad_lock_calibration_lock_the_lock_step1_description)
    val continueText = stringResource(R.string.continue_button_text)
    PageTemplateBuilder {
        label {
            labelText
        }
        headline {
            headlineText
        }
        content {
            MainIcon(icon)
            // The zero-size Spacer gets its height only from vertical padding, 16dp above plus
            // 16dp below, which gives a 32dp gap.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            BulletListItem(
                title = stepText,
                number = 1,
                body = stepDescription
            )
        }
        actionButtons(true) {
            // The callback is passed through unchanged and nothing guards against repeat taps, so
            // each tap calls it again.
            primaryActionButton(
                text = continueText,
                onClick = onContinueClicked
            )
        }
    }
}

@Preview
@Composable
private fun KeypadLockCalibrationLockTheLockScreenPreview() {
    SsTheme {
        // The empty lambda makes the continue button do nothing in the preview.
        KeypadLockCalibrationLockTheLockScreen({})
    }
}

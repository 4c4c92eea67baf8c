/*
 * Shows the third of four keypad lock calibration steps through the PageTemplateBuilder DSL: a
 * step label, headline, in-progress illustration, one numbered instruction and a bottom-anchored
 * continue button. Strings are resolved up front and captured by the builder lambdas. The button's
 * handler only forwards to the caller's callback.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun KeypadLockCalibrationCalibratingScreen(
    onContinueClicked: () -> Unit
) {
    // Resolved here because the builder's label/headline lambdas are not composable
    val stepLabel = stringResource(R.string.step_i_of_j, 3, 4)
    val headlineText = stringResource(R.string.keypad_lock_calibration_calibrating_headline)
    // Kept as a raw drawable id rather than a painter, because MainIcon receives the id itself.
    val mainIcon = R.drawable.il_lock_calibration_in_progress
    val step1Text = stringResource(R.string.keypad_lock_calibration_calibrating_step1_text)
    val step1Description = stringResource(R.string.keypad_lock_calibration_calibrating_step1_description)
    val continueText = stringResource(R.string.continue_button_text)

    PageTemplateBuilder {
        label {
           stepLabel
        }
        headline {
            headlineText
        }
        content {
            MainIcon(mainIcon)
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            // Unlike the first item on the step-one screen, this single instruction carries both a
            // title and a body.
            BulletListItem(
                number = 1,
                title = step1Text,
                body = step1Description
            )
        }
        // The buttons are anchored to the bottom, as on the other calibration steps.
        actionButtons(anchorToBottom = true) {
            // Tapping continue calls onContinueClicked, and the screen keeps no state of its own
            // about calibration progress.
            primaryActionButton(text = continueText) {
                onContinueClicked()
            }
        }
    }
}

@PreviewDevices
@Composable
private fun KeypadLockCalibrationCalibratingScreenPreview() {
    // The empty callback means the preview's continue button has no effect.
    SsTheme {
        KeypadLockCalibrationCalibratingScreen { }
    }
}

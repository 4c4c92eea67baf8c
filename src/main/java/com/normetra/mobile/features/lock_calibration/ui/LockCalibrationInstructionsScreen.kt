/*
 * Builds the lock calibration instructions page from the shared page template, with a label, a
 * headline, six step strings and one primary button that passes the tap to the caller's callback.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
internal fun LockCalibrationInstructionsScreen(
  onBeginCalibrationClick: () -> Unit
) {
  // The label and headline strings are looked up first, so the template's label and headline
  // lambdas only return strings that are already loaded.
  val labelText = stringResource(R.string.lock_calibration_instructions_label)
  val headlineText = stringResource(R.string.lock_calibration_instructions_headline)
  val primaryActionButtonContentDescription = stringResource(R.string.lock_calibration_instructions_button_text)
  PageTemplateBuilder {
    label { labelText }
    headline { headlineText }
    content {
      // Each of the six steps is passed as its own string, in order.
      CalibrationInstructionsContent(
        step1 = stringResource(R.string.lock_calibration_instructions_step_1),
        step2 = stringResource(R.string.lock_calibration_instructions_step_2),
        step3 = stringResource(R.string.lock_calibration_instructions_step_3),
        step4 = stringResource(R.string.lock_calibration_instructions_step_4),
        step5 = stringResource(R.string.lock_calibration_instructions_step_5),
        step6 = stringResource(R.string.lock_calibration_instructions_step_6),
      )
    }
    actionButtons(true) {
      // Tapping this button calls onBeginCalibrationClick directly, and this screen keeps no state
      // of its own.
      primaryActionButton(
        text = primaryActionButtonContentDescription,
        onClick = onBeginCalibrationClick,
      )
    }
  }
}

@Composable
private fun LockCalibrationInstructionsScreenPreview() {
  // Wraps the screen in SsTheme with an empty callback, so the button does nothing here.
  SsTheme {
    LockCalibrationInstructionsScreen(
      onBeginCalibrationClick = {},
    )
  }
}

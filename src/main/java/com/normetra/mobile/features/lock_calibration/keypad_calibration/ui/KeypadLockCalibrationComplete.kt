/*
 * Shows the last screen of the keypad lock calibration flow as a page template. The screen has a
 * label, a headline, a success illustration, two numbered bullet items and two buttons anchored to
 * the bottom. All strings are resolved during composition, before the builder block runs. The
 * primary button sends a success analytics event and then calls onCompleteClicked. The secondary
 * button sends a failure event and starts a call to customer support through the hosting activity.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.utils.Utility
import org.koin.compose.koinInject

@Composable
fun KeypadLockCalibrationCompleteScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    onCompleteClicked: () -> Unit
) {
    // The same value fills both placeholders of the step label, so it reads as step 4 of 4 and
    // marks this as the final step.
    val stepNumber = 4
    val labelText = stringResource(
        id = R.string.step_i_of_j,
        stepNumber,
        stepNumber
    )
    val headlineText = stringResource(id = R.string.keypad_lock_calibration_complete_headline)
    val mainIcon = R.drawable.il_lock_calibration_success
    val bulletHeadline1 = stringResource(id = R.string.keypad_lock_calibration_complete_step1_text)
    val bullet1Description = stringResource(id = R.string.keypad_lock_calibration_complete_step1_description)
    val bulletHeadline2 = stringResource(id = R.string.keypad_lock_calibration_complete_step2_text)
    val bullet2Desription = stringResource(id = R.string.keypad_lock_calibration_complete_step2_description)
    val primaryActionButtonText = stringResource(id = R.string.keypad_lock_calibration_complete_primary_button_text)
    val secondaryActionButtonText = stringResource(id = R.string.keypad_lock_calibration_complete_secondary_button_text)
    // The context is captured here because the button click lambdas run outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current

    PageTemplateBuilder {
        label { labelText }
        headline { headlineText }
        content {
            MainIcon(id = mainIcon)
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            BulletListItem(
                title = bulletHeadline1,
                number = 1,
                body = bullet1Description
            )
            BulletListItem(
                title = bulletHeadline2,
                number = 2,
                body = bullet2Desription
            )
        }
        // The action buttons are anchored to the bottom of the page rather than following the
        // bullet content.
        actionButtons(anchorToBottom = true) {
            primaryActionButton(text = primaryActionButtonText) {
                // The success event is sent before onCompleteClicked, so it goes out before
                // control passes to the caller's callback.
                analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Keypad_Success)
                onCompleteClicked()
            }
            secondaryActionButton(text = secondaryActionButtonText) {
                // Choosing to call support is logged as a calibration failure. The call needs the
                // activity that hosts this composable, which is reached through the captured
                // context.
                analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Keypad_Failure)
                Utility.callServiceNumber(context.activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
            }
        }
    }
}

@Preview
@Composable
private fun KeypadLockCalibrationCompleteScreenPreview() {
    SsTheme {
        // The trailing empty lambda is onCompleteClicked, and the repository comes from the
        // koinInject default.
        KeypadLockCalibrationCompleteScreen {

        }
    }
}

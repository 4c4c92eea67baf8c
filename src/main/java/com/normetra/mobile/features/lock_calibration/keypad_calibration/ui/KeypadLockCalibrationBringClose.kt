/*
 * Shows the first of four keypad lock calibration steps: a step label and headline, an
 * illustration, two numbered instructions, and a closing line of text above a continue button. The
 * screen holds no state. The caller supplies its only behaviour through the callback, which the
 * button receives directly as its click handler.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Stateless: onStartCalibration runs on each tap of the continue button and is the only way this
 * screen moves the flow forward.
 */
@Composable
fun KeypadLockCalibrationBringCloseScreen(
    onStartCalibration: () -> Unit
) {
    // The 16.dp vertical padding on the first Spacer gives a 32.dp gap under the image (16 above
    // plus 16 below). The weighted Spacer takes the leftover height, so the bottom text and button
    // sit at the end of the content area.
    PageTemplateLayout(
        modifier = Modifier.background(SsTheme.colors.bgSurface),
        topSection = {
            Label(
                text = stringResource(R.string.step_i_of_j, 1, 4),
                DisplayLevel.INFO
            )
            Headline(text = stringResource(R.string.keypad_lock_calibration_bring_close_headline), null)
        },
        content = {
            Image(
                painter = painterResource(R.drawable.il_keypad_calibration_bring_close),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            BulletListItem(
                number = 1,
                body = stringResource(R.string.keypad_lock_calibration_bring_close_step1_text)
            )
            BulletListItem(
                number = 2,
                title = stringResource(R.string.keypad_lock_calibration_bring_close_step2_text),
                body = stringResource(R.string.keypad_lock_calibration_bring_close_step2_description)
            )
            Spacer(modifier = Modifier.weight(1f))
            BodyLargeText(
                text = stringResource(R.string.keypad_lock_calibration_bring_close_bottom_text),
                modifier = Modifier.padding(vertical = 16.dp),
                textAlign = TextAlign.Center
            )
            Button(text = stringResource(R.string.continue_button_text) ,
                onClick = onStartCalibration
            )
        }
    )
}

@PreviewDevices
@Composable
private fun KeypadLockCalibrationStartScreenPreview() {
    // Wrapping the screen in SsTheme lets SsTheme.colors.bgSurface resolve in the preview, and the
    // empty lambda makes the button do nothing.
    SsTheme {
        KeypadLockCalibrationBringCloseScreen {  }
    }
}

/*
 * Shows the low-battery step of lock calibration as a page with a label, headline, body,
 * illustration and two buttons. The primary button reports that the batteries were replaced, and
 * the tertiary button puts the step off until later. Text comes from string resources and goes to
 * the page template builder, which lays out the slots. Navigation is left entirely to the two
 * callbacks.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.illustrations.Illustrations
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun LockLowBatteryScreen(
    onBatteriesReplaced: () -> Unit,
    onComeBackLater: () -> Unit,
) {
    // Resources are resolved up front, so the slot lambdas below only return the captured text.
    val labelText = stringResource(R.string.lock_calibration_instructions_label)
    val headlineText = stringResource(R.string.lock_low_battery_headline)
    val bodyText = stringResource(R.string.lock_low_battery_body)
    val primaryButtonText = stringResource(R.string.lock_low_battery_primary_button_text)
    val tertiaryButtonText = stringResource(R.string.lock_low_battery_tertiary_button_text)

    PageTemplateBuilder {
        label { labelText }
        headline { headlineText }
        body { bodyText }
        content {
            Image(
                modifier = Modifier.fillMaxSize(),
                imageVector = Illustrations.Phone2ndLockBatteries.imageVector,
                contentDescription = "Your Yale and NormeTra Connect Keypad alongside a star to represent the low battery warning light. ",
                contentScale = ContentScale.Fit
            )
        }
        actionButtons(true) {
            // Both buttons pass the caller's callbacks straight through, and the screen holds no
            // state of its own.
            primaryActionButton(
                text = primaryButtonText,
                onClick = onBatteriesReplaced
            )
            tertiaryActionButton(
                text = tertiaryButtonText,
                onClick = onComeBackLater
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LockLowBatteryScreenPreview() {
    // The preview wraps the screen in the app theme and gives it no-op callbacks.
    SsTheme {
        LockLowBatteryScreen(
            onBatteriesReplaced = {},
            onComeBackLater = {}
        )
    }
}

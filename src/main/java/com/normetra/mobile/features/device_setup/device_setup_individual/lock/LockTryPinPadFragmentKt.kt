/*
 * Draws the pin pad step of device setup and logs one analytics event when the screen enters
 * composition. The screen has no state and hands its two user actions back to the caller as
 * callbacks. PageTemplateLayout places the heading in the top slot, and the illustration and
 * description in the content slot. The trailing lambda holds the action area with a button and a
 * link. JvmName fixes the name of the generated class, and the preview passes no-op callbacks.
 */
@file:JvmName("LockTryPinPadFragmentKt")

package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

/**
 * The analytics repository comes from Koin by default, and callers pass only the two callbacks.
 * onFinishSetup fires from the button and onContact from the link.
 */
@Composable
fun LockTryPinPadScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    onFinishSetup: () -> Unit,
    onContact: () -> Unit
) {
    // Keying the effect on Unit means the event is sent once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The "Screen" pair names this step, since the same education-viewed event type is sent
        // with it.
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Education_Viewed,
            "Screen" to "try_pin_pad_screen"
        )
    }

    // The image has a null contentDescription, so accessibility services treat it as decorative,
    // and the heading and description text carry the meaning.
    PageTemplateLayout(
        modifier = Modifier.background(SsTheme.colors.bgPage),
        topSection = {
            HeadlineMediumText(
                text = stringResource(id = R.string.lock_try_pin_pad_heading),
                modifier = Modifier.padding(vertical = 16.dp),
                color = SsTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
        },
        content = {
            Image(
                painter = painterResource(R.drawable.ic_lock_lock_pin_pad),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 48.dp),
            )

            BodyMediumText(
                text = stringResource(id = R.string.lock_try_pin_pad_description),
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                color = SsTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    ) {
        // The primary button invokes onFinishSetup directly, so any navigation is left to the
        // caller.
        Button(
            text = stringResource(R.string.lock_try_pin_pad_primary_button),
            onClick = onFinishSetup
        )
        // Modifier.align with a horizontal alignment is available only in a column scope, so this
        // action area is laid out as a column, and the link is centered in it.
        Link(
            stringResource(R.string.lock_try_pin_pad_link),
            onClick = onContact,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Preview
@Composable
private fun LockTryPinPadScreenPreview() =
    SsTheme {
        // Only the callbacks are supplied, and the analytics repository keeps its Koin default.
        LockTryPinPadScreen(onFinishSetup = {}, onContact = {})
    }

/*
 * Shows a fixed FAQ page about live guard protection and video, with no state of its own.
 * FaqScreen supplies the titled frame and back handling. This code fills it with two entries: a
 * headline, then one illustration followed by five body paragraphs taken from string resources.
 * The back callback is passed straight through to FaqScreen, so the caller decides what back does.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText

@Composable
fun HowLiveGuardProtectionAndVideoWorksScreen(
    onBackPressed: () -> Unit
) {
    FaqScreen(
        titleResId = R.string.video_management_settings_live_guard_protection_and_video,
        onBackPressed = onBackPressed,
    ) {
        // The headline sits in its own entry, followed by a fixed 8 dp spacer before the image
        // entry starts.
        item {
            HeadlineLargeText(stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_title))
            Spacer(Modifier.padding(vertical = 8.dp))
        }
        item {
            // fillMaxWidth together with ContentScale.FillWidth scales the drawable to the full
            // available width while keeping its aspect ratio, so its height follows the image's
            // proportions.
            Image(
                painter = painterResource(id = R.drawable.il_lgp_education_faq_fast_protect_live),
                contentDescription = "Image",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // Five spacers separate six views: one between the image and item_1, then one between
            // each pair of paragraphs up to item_5. No spacer follows item_5, so the entry ends
            // right after the last paragraph.
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(text = stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_item_1))
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(text = stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_item_2))
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(text = stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_item_3))
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(text = stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_item_4))
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(text = stringResource(id = R.string.lgp_education_faqs_intruder_intervention_and_video_item_5))
        }
    }
}

/**
 * Renders the screen inside FullScreenPreviewWrapper with a no-op back callback, so pressing back
 * in the preview does nothing.
 */
@Preview
@Composable
private fun HowLiveGuardProtectionAndVideoWorksScreenPreview() {
    FullScreenPreviewWrapper {
        HowLiveGuardProtectionAndVideoWorksScreen(onBackPressed = {})
    }
}

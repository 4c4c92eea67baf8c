/*
 * Shows a fixed FAQ page on how live guard protection works, built on FaqScreen like the sibling
 * FAQ screens. The content runs as six entries in order: a headline with its intro body, four
 * steps and a closing note in smaller text. Each step pairs a FaqImage drawable with the matching
 * item_1 to item_4 string. Back presses go straight to the caller's callback, and the screen keeps
 * no state.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText

@Composable
fun HowLiveGuardProtectionWorksScreen(
    onBackPressed: () -> Unit
) {
    FaqScreen(
        titleResId = R.string.video_management_settings_how_live_guard_protection_works,
        onBackPressed = onBackPressed,
    ) {
        // The intro entry keeps the headline, an 8 dp gap and the body text together as one unit.
        item {
            HeadlineLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_protection_work_title))

            Spacer(Modifier.padding(vertical = 8.dp))

            BodyLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_body))
        }
        // Every step entry repeats the same pattern: image, verticalSpacing gap, then caption.
        // Adding a step means a new entry with its own drawable and item string, placed where it
        // should appear in reading order.
        item {
            FaqImage(R.drawable.il_lgp_education_faq_alarm_text)
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_item_1))
        }
        item {
            FaqImage(R.drawable.il_lgp_education_faq_fast_protect)
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_item_2))
        }
        item {
            FaqImage(R.drawable.il_lgp_education_faq_recorded)
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_item_3))
        }
        item {
            FaqImage(R.drawable.il_lgp_education_faq_safeword)
            Spacer(Modifier.padding(vertical = verticalSpacing))
            BodyLargeText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_item_4))
        }
        // The note uses BodySmallText to set it apart from the step captions, and it has no image
        // or spacer.
        item {
            BodySmallText(stringResource(id = R.string.lgp_education_faqs_how_intruder_intervention_work_note))
        }
    }
}

/**
 * Preview with a no-op back callback inside FullScreenPreviewWrapper.
 */
@Preview
@Composable
private fun HowLiveGuardProtectionWorksScreenPreview() {
    FullScreenPreviewWrapper {
        HowLiveGuardProtectionWorksScreen(onBackPressed = {})
    }
}

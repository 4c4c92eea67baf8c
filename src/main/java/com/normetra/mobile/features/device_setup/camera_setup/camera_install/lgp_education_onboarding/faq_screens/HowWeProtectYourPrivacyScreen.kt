/*
 * Shows the FAQ page that explains built-in privacy protection, using FaqScreen for the titled
 * frame and back handling. Unlike the other FAQ screens, every headline, paragraph and FaqImage
 * here is its own entry, and no Spacer is added between them. Paragraphs text_1 to text_5 are
 * interleaved with three illustrations in reading order. The composable keeps no state.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun HowWeProtectYourPrivacyScreen(
    onBackPressed: () -> Unit
) {
    // The back callback goes to FaqScreen unchanged, and the title comes from a fixed string
    // resource.
    FaqScreen(
        titleResId = R.string.panel_settings_how_built_in_privacy_protection_works,
        onBackPressed = onBackPressed
    ) {
        item {
            HeadlineLargeText(stringResource(id = R.string.how_we_protect_your_privacy))
        }
        item {
            BodyLargeText(
                text = stringResource(id = R.string.lgp_built_in_privacy_protection_description)
            )
        }
        // Illustrations are single-view entries placed between paragraphs, so reordering the
        // content means moving whole entries.
        item {
            FaqImage(R.drawable.il_scout_lgp_privacy_indication)
        }
        item {
            BodyLargeText(text = stringResource(id = R.string.lgp_how_we_protect_your_privacy_text_1))
        }
        item {
            BodyLargeText(text = stringResource(id = R.string.lgp_how_we_protect_your_privacy_text_2))
        }
        item {
            FaqImage(R.drawable.il_scout_lgp_live)
        }
        item {
            BodyLargeText(text = stringResource(id = R.string.lgp_how_we_protect_your_privacy_text_3))
        }
        item {
            FaqImage(R.drawable.il_scout_lgp_timeline_event)
        }
        item {
            BodyLargeText(text = stringResource(id = R.string.lgp_how_we_protect_your_privacy_text_4))
        }
        item {
            BodyLargeText(text = stringResource(id = R.string.lgp_how_we_protect_your_privacy_text_5))
        }
    }
}

/**
 * The preview wraps the screen in a full-size Box painted with bgPage. The Fragment host uses
 * bgPageVar and adds system bar padding, so the preview background and inset can differ from what
 * the device shows.
 */
@Preview
@Composable
private fun HowWeProtectYourPrivacyScreenPreview() {
    FullScreenPreviewWrapper {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage)
        ) {
            HowWeProtectYourPrivacyScreen(onBackPressed = {})
        }
    }
}

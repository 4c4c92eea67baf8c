/*
 * Builds one scrolling Compose screen of text and pictures loaded from app resources. It shows a
 * header, then five text passages with four full-width images placed between them, and ends with a
 * button that calls navigateBack. The screen holds no state of its own, and a preview shows it
 * inside the app theme.
 */
@file:JvmName("HowWeProtectYourPrivacyFragmentKt")

package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * navigateBack is called only from the closing button, so how the user leaves this screen is up to
 * the caller.
 */
@Composable
fun HowWeProtectYourPrivacyScreen(
    navigateBack: () -> Unit,
) {
    // spacedBy(20.dp) adds 20dp only between neighbouring items, so the button's 10dp top padding
    // adds to that gap and gives 30dp above it.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
    ) {
        // Each piece is a separate item, so the order of these blocks is the order on screen; the
        // fifth description sits directly above the button, with no image after it.
        item {
            Title(text = stringResource(R.string.education_privacy_screen_header))
        }
        item {
            FaqDescription(text = stringResource(R.string.education_privacy_screen_description_1))
        }
        item {
            FaqImage(drawableRes = R.drawable.education_privacy_screen_1)
        }
        item {
            FaqDescription(text = stringResource(R.string.education_privacy_screen_description_2))
        }
        item {
            FaqImage(drawableRes = R.drawable.education_privacy_screen_2)
        }
        item {
            FaqDescription(text = stringResource(R.string.education_privacy_screen_description_3))
        }
        item {
            FaqImage(drawableRes = R.drawable.education_privacy_screen_3)
        }
        item {
            FaqDescription(text = stringResource(R.string.education_privacy_screen_description_4))
        }
        item {
            FaqImage(drawableRes = R.drawable.education_privacy_screen_4)
        }
        item {
            FaqDescription(text = stringResource(R.string.education_privacy_screen_description_5))
        }
        item {
            // The 20dp bottom padding gives space at the end of the list, because spacedBy adds no
            // gap after the last item.
            Button(
                text = stringResource(R.string.okay),
                onClick = navigateBack,
                modifier = Modifier.padding(top = 10.dp, bottom = 20.dp),
            )
        }
    }
}

/**
 * Each drawable fills the column width, and ContentScale.FillWidth keeps its aspect ratio.
 */
@Composable
private fun FaqImage(
    @DrawableRes drawableRes: Int
) = Image(
    painter = painterResource(id = drawableRes),
    contentDescription = "",
    modifier = Modifier.fillMaxWidth(),
    contentScale = ContentScale.FillWidth,
)

@Preview
@Composable
private fun HowLGPWorksScreenPreview() {
    // SsTheme supplies the theme for the preview, and the empty lambda means the button does
    // nothing here.
    SsTheme {
        HowWeProtectYourPrivacyScreen(
            navigateBack = {},
        )
    }
}

/*
 * Lays out the FAQ as a padded, full-size lazy column with 20dp between items. The last item is an
 * "okay" button that calls the host's callback.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Internal, so other files in this module can share it; here it is added as top padding on the
 * button.
 */
internal val verticalSpacing = 10.dp

@Composable
fun HowLiveGuardProtectionAndVideoWorksScreen(navigateBack: () -> Unit) {

    val mainColumnModifier = Modifier.fillMaxSize()
        .padding(horizontal = 20.dp)

    LazyColumn(
        modifier = mainColumnModifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        item {
        }

        item {
        }

        item {
            // The arrangement's 20dp plus this 10dp top padding leaves 30dp above the button.
            Button(
                modifier = Modifier
                    .padding(top = verticalSpacing, bottom = 20.dp),
                text = stringResource(R.string.okay),
                onClick = navigateBack
            )
        }
    }
}

/**
 * The two annotations render the preview once in the default English locale and once in Spanish.
 */
@Preview("En")
@Preview("Es", locale = "es")
@Composable
fun HowLiveGuardProtectionAndVideoWorksScreenPreview() {
    SsTheme {
    }
}

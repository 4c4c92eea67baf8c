/*
 * Renders the camera-install step that asks the user to start a connection test, using the shared
 * page template to lay out a label, headline, body, optional tip row above a main icon, and action
 * buttons. The primary button calls onBeginTestClick. A tertiary button appears only when
 * onReviewPlacementTipsClick is non-null. Button labels come from string resources, while all
 * other text and the icon are supplied by the caller. Three previews cover tip and tertiary button
 * both present, both absent, and a tip without the button.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
fun PrepareToTestConnectionScreen(
    labelText: String,
    headlineText: String,
    bodyText: String,
    tipContent: String? = null,
    @DrawableRes mainIcon: Int,
    onBeginTestClick: () -> Unit,
    onReviewPlacementTipsClick: (() -> Unit)? = null,
) {
    // The button labels are resolved in the composable body and handed to the builder as plain
    // strings. The caller cannot override them.
    val primaryButtonText = stringResource(id = R.string.camera_install_prepare_to_test_primary_button_text)
    val tertiaryButtonText = stringResource(id = R.string.camera_install_prepare_to_test_tertiary_button_text)
    PageTemplateBuilder(
        backgroundColor = SsTheme.colors.bgPage
    ) {
        label {
            labelText
        }
        headline {
            headlineText
        }
        body {
            bodyText
        }
        content {
            // The tip row is skipped only for null, so an empty string still draws the tip icon
            // beside blank text. The tip always sits above the main icon.
            if (tipContent != null) {
                Tip(tipContent = tipContent)
            }
            MainIcon(id = mainIcon)
        }
        actionButtons {
            primaryActionButton(
                text = primaryButtonText,
                onClick = onBeginTestClick,
            )
            // let passes the non-null callback in as it. When the callback is null, no tertiary
            // button is added and only the primary action remains.
            onReviewPlacementTipsClick?.let {
                tertiaryActionButton(
                    text = tertiaryButtonText,
                    onClick = it,
                )
            }
        }
    }
}

@Composable
private fun Tip(tipContent: String) {
    // Top alignment keeps the icon level with the first line when the tip text wraps. The bottom
    // padding separates the tip from the main icon below it.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
    ) {
        // The tips drawable comes from the compose_ui module's resources, not the app's R. The
        // icon has an empty description because the adjacent text carries the meaning.
        Icon(
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_tips),
            contentDescription = "",
            tint = SsTheme.colors.shape,
            modifier = Modifier
                .padding(end = SsTheme.spacing.s)
        )
        TitleMediumText(text = tipContent)
    }
}

@Preview(showBackground = true)
@Composable
private fun PrepareToTestConnectionScreenScoutPreview() {
    SsTheme {
        PrepareToTestConnectionScreen(
            labelText = "Scout",
            headlineText = "Prepare to test their connection",
            bodyText = "We’ll test to see if your Scout is in the right place for the best signal strength",
            tipContent = "Valuable placement tip.",
            mainIcon = R.drawable.ic_checkmark_circle_primary_mid_48dp,
            onBeginTestClick = {},
            onReviewPlacementTipsClick = {},
        )
    }
}

/**
 * Both optional arguments are null here, so neither the tip row nor the tertiary button is shown.
 */
@Preview(showBackground = true)
@Composable
private fun PrepareToTestConnectionScreenShieldPreview() {
    SsTheme {
        PrepareToTestConnectionScreen(
            labelText = "Shield",
            headlineText = "Prepare to test their connection",
            bodyText = "We’ll test to see if your Shield is in the right place for the best signal strength",
            tipContent = null,
            mainIcon = R.drawable.ic_checkmark_circle_primary_mid_48dp,
            onBeginTestClick = {},
            onReviewPlacementTipsClick = null,
        )
    }
}

/**
 * The tip is kept but the tertiary button is dropped, which shows that the two optional parts are
 * controlled independently.
 */
@Preview(showBackground = true)
@Composable
private fun PrepareToTestConnectionScreenNoPlacementTipsPreview() {
    SsTheme {
        PrepareToTestConnectionScreen(
            labelText = "Scout",
            headlineText = "Prepare to test their connection",
            bodyText = "We’ll test to see if your Scout is in the right place for the best signal strength",
            tipContent = "Valuable placement tip.",
            mainIcon = R.drawable.ic_checkmark_circle_primary_mid_48dp,
            onBeginTestClick = {},
            onReviewPlacementTipsClick = null,
        )
    }
}

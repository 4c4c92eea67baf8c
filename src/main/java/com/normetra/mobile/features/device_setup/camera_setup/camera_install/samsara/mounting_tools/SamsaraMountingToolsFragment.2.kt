package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.lists.BulletedText
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.InstallChecklistUpsell
import com.normetra.mobile.utils.ui.StringResource

/**
 * Shared mounting-tools step screen. The primary proceed button is always present; the skip button
 * appears only when onSkipClick is non-null.
 */
@Composable
fun MountingToolsScreen(
    label: String,
    recommendation: String? = null,
    itemsNeeded: List<StringResource>,
    upsellLink: @Composable (() -> Unit),
    onProceedClick: (() -> Unit),
    onSkipClick: (() -> Unit)? = null,
) {
    // Strings are resolved here, outside the builder lambdas, because stringResource must be
    // called from composable scope.
    val headline = stringResource(R.string.olympus_mounting_tools_headline)
    val proceedButtonText = stringResource(R.string.olympus_mounting_tools_primary_button_text)
    val skipButtonText = stringResource(R.string.olympus_mounting_tools_secondary_button_text)
    PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
        label { label }
        headline { headline }
        content {
            ItemsNeededCard(itemsNeeded)
            // The upsell block is only rendered when a recommendation is given; with null,
            // upsellLink is never invoked.
            recommendation?.let { InstallChecklistUpsell(it, upsellLink) }
        }
        actionButtons {
            primaryActionButton(proceedButtonText, onClick = onProceedClick)
            // The skip button is only shown when a skip action is provided
            onSkipClick?.let { tertiaryActionButton(skipButtonText, it) }
        }
    }
}

@Composable
private fun ItemsNeededCard(itemsNeeded: List<StringResource>) {
    // The background is drawn before padding, so the rounded surface covers the padded area as
    // well as the content.
    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgSurfaceLow, SsTheme.shapes.medium)
            .padding(SsTheme.spacing.s),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleMediumText(
            stringResource(R.string.samsara_mounting_tools_card_title),
            modifier = Modifier.padding(bottom = SsTheme.spacing.s),
        )
        // An empty list renders only the card title with no bullets, as the preview shows.
        itemsNeeded.forEach {
            // Each item is resolved through charSequenceResource, so the list holds resource ids
            // rather than resolved text.
            BulletedText(text = charSequenceResource(id = it.id))
        }
    }
}

@Preview(group = "Default state")
@Composable
private fun MountingToolsScreenPreview() {
    SsTheme {
        MountingToolsScreen(
            label = "Step 1 of 9",
            recommendation = "Optional, but recommended (3rd-party compatible)",
            itemsNeeded = emptyList(),
            upsellLink = { },
            onProceedClick = { },
            onSkipClick = { },
        )
    }
}

/**
 * Full-size box that centres the spinner; a caller's modifier is applied before fillMaxSize.
 */
@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}

/*
 * Shows the confirmation page a user sees after asking to cancel a subscription: a close toolbar,
 * a centered icon and headline, two text blocks and a done button. All text comes from contentful
 * string resources read inside a ContentfulStringProvider. The screen keeps no state of its own
 * and only forwards the close and done taps to the two callbacks its caller passes in. The preview
 * shows it under SsTheme, whose colors and spacing the layout reads.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

/**
 * The caller owns navigation: the close icon calls onCloseClicked and the button calls
 * onDoneClicked, with no work done here first.
 */
@Composable
fun CancelSubscriptionRequestedScreen(
    onDoneClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Wraps the whole scaffold so every contentfulString call below sits inside the provider.
    ContentfulStringProvider {
        // The toolbar goes in the topBar slot, and the content lambda's padding is applied first
        // so the body starts below it.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasCloseIcon = true,
                    onCloseIconClick = onCloseClicked
                )
            },
            contentColor = SsTheme.colors.bgPageVar,
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(SsTheme.spacing.m)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // align overrides the column's Start alignment for this child alone, so only the
                // icon and headline are centered.
                Icon(
                    modifier = Modifier
                        .padding(SsTheme.spacing.m)
                        .size(64.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.drawable.ic_check_circle_red),
                    contentDescription = "",
                    tint = SsTheme.colors.shapeInfo
                )
                HeadlineMediumText(
                    text = contentfulString(R.string.contentful_6YShJQtPHIqEVEa6JO1vjr),
                    modifier = Modifier
                        .padding(bottom = SsTheme.spacing.m)
                        .align(Alignment.CenterHorizontally)
                )
                // The bold and plain body texts keep the column's Start alignment.
                BodyMediumBoldText(
                    text = contentfulString(R.string.contentful_2j670hQ0IyjeylMZROaAGm),
                    modifier = Modifier.padding(vertical = SsTheme.spacing.s)
                )
                BodyMediumText(
                    text = contentfulString(R.string.contentful_1QAyb23iEfaFeoW0OFe6sw)
                )
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // Tapping the button only calls onDoneClicked.
                Button(
                    text = contentfulString(R.string.contentful_6bwm7Po3TDAQweQdz68PB6),
                    onClick = onDoneClicked
                )
            }
        }
    }
}

@Composable
private fun CancelSubscriptionRequestedScreenPreview() {
    // Wrapped in SsTheme because the screen reads SsTheme colors and spacing.
    SsTheme {
        CancelSubscriptionRequestedScreen(
            onDoneClicked = { },
            onCloseClicked = { }
        )
    }
}

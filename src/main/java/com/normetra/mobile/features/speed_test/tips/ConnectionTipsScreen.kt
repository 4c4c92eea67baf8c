/*
 * Shows connection-improvement tips as tappable rows, with a primary and a secondary button pinned
 * below them. ConnectionTipsScreen receives the tips and two callbacks and fills the three slots
 * of PageTemplateLayout: a headline on top, the tip rows in the content slot, and the buttons in
 * the anchored slot. The preview builds four sample tips with empty click handlers and renders the
 * screen inside SsTheme.
 */
package com.normetra.mobile.features.speed_test.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.dsm.row.RowChevron
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
internal fun ConnectionTipsScreen(
    tips: List<ConnectionTip>,
    onRetryTest: () -> Unit,
    onBackToResults: () -> Unit
) {
    // The three strings are read here in the composable body and then captured by the slot lambdas
    // below. Headline gets null as its second argument.
    val headline = stringResource(R.string.speed_test_tips_headline)
    val tryRetestText = stringResource(R.string.speed_test_tips_primary_button_text)
    val viewResultsText = stringResource(R.string.speed_test_tips_secondary_button_text)

    PageTemplateLayout(
        modifier = Modifier.background(SsTheme.colors.bgPageVar),
        topSection = { Headline(headline, null) },
        content = {
            SectionViewGroup {
                // Each tip becomes one row, in list order. An empty list leaves the section empty,
                // but both buttons still show. A row's click goes straight to that tip's
                // onTipClicked, so the code that builds the list decides what each tip does.
                for (tip in tips) {
                    RowComponent(
                        startIcon = tip.image,
                        title = { RowTitle(tip.title) },
                        rightDetail = { RowChevron() },
                        onClick = tip.onTipClicked
                    )
                }
            }
        },
        anchoredContent = {
            Button(
                text = tryRetestText,
                onClick = onRetryTest
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = viewResultsText,
                onClick = onBackToResults
            )
        }
    )
}

@Preview
@Composable
private fun ConnectionTipsScreenPreview() {
    // This helper is marked @Composable because it calls stringResource, so it can only run from
    // composable scope. Each tip is given its icon, title and click handler, in that order.
    @Composable
    fun getPreviewConnectionTips(): List<ConnectionTip> = listOf(
        ConnectionTip(
            R.drawable.ic_help_device_placement,
            stringResource(R.string.speed_test_help_adjust_placement_title),
            {}
        ),
        ConnectionTip(
            R.drawable.ic_help_wifi_extender,
            stringResource(R.string.speed_test_help_wifi_extender_title),
            {}
        ),
        ConnectionTip(
            R.drawable.ic_help_video_resolution,
            stringResource(R.string.speed_test_help_video_resolution_title),
            {}
        ),
        ConnectionTip(
            R.drawable.ic_wifi_strong,
            stringResource(R.string.speed_test_help_try_another_network_title),
            {}
        )
    )

    // The screen reads SsTheme.colors for its page background.
    SsTheme {
        ConnectionTipsScreen(
            tips = getPreviewConnectionTips(),
            onRetryTest = {},
            onBackToResults = {}
        )
    }
}

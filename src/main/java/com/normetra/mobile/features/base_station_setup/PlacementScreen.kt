/*
 * Renders one full-height setup step: a scrollable area with a headline block, a list of
 * cautionary tips and an illustration, and a fixed button group below it. The caller supplies only
 * onPrimaryClick, which the button invokes unchanged. The only state the screen keeps is the
 * scroll position. A preview renders it inside the theme.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.utility.charSequenceResource

// Base station placement guidance: things to avoid, an illustration, and a "next" button.
@Composable
fun PlacementScreen(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit
) {
    // Tip string IDs in display order; each entry becomes one row with the same red icon, so
    // adding a tip needs only a new ID here.
    val tips = listOf(
        com.normetra.mobile.R.string.bs_placement_dont_tip1,
        com.normetra.mobile.R.string.bs_placement_dont_tip2,
        com.normetra.mobile.R.string.bs_placement_dont_tip3,
    )

    // The outer column fills the screen and paints the page background; its two children split the
    // height between the scrolling content and the button group.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
    ) {
        // weight(1f) gives this column all height left after the button group, and verticalScroll
        // lets long content scroll inside it rather than push the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            val headerTitle = stringResource(com.normetra.mobile.R.string.base_station_setup)

            PageHeadline(
                headline = charSequenceResource(com.normetra.mobile.R.string.bs_placement_headline),
                supportingText = charSequenceResource(com.normetra.mobile.R.string.bs_placement_body),
                label = headerTitle,
            )

            Column(modifier = Modifier.padding(horizontal = SsTheme.spacing.m)) {
                // The icon is aligned to Top so that it stays beside the first line when a tip
                // wraps onto several lines.
                tips.forEach { tipRes ->
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                    ) {
                        Image(
                            painter = painterResource(com.normetra.mobile.R.drawable.ic_close_red),
                            contentDescription = "",
                            modifier = Modifier.padding(end = SsTheme.spacing.s),
                        )
                        BodyMediumBoldText(stringResource(tipRes))
                    }
                }
            }

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(top = SsTheme.spacing.m)
                    .fillMaxWidth(),
            ) {
                // The illustration takes that fraction of the box width, so on a 360dp-wide box it
                // is about 240dp wide, centred by the Box.
                Image(
                    painter = painterResource(com.normetra.mobile.R.drawable.il_base_station_ss3_placement),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(0.6666667f),
                )
            }
        }

        // Placed outside the scrolling column, so the button stays visible whatever the content
        // height.
        ButtonGroup {
            Button(
                text = stringResource(com.normetra.mobile.R.string.button_text_next),
                onClick = onPrimaryClick,
            )
        }
    }
}

@Preview
@Composable
private fun PlacementScreenPreview() {
    // The screen reads SsTheme colors and spacing, so the preview must wrap it in SsTheme.
    SsTheme {
        PlacementScreen(onPrimaryClick = {})
    }
}

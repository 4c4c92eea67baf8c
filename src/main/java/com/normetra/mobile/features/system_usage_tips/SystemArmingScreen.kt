/*
 * Renders a tips screen: a headline, a horizontal pager of information cards built from
 * SystemArmingTipsData.pages, a page indicator and a confirm button. One pager state drives the
 * cards, the Carousel indicator and a collector that reports the current page to the caller
 * through onPageViewed. A shared headerHeight state, raised by each card's measured height,
 * becomes the minimum height for every card, so pages keep one height while the user swipes. The
 * button sits outside the scrolling column, so it stays visible however tall the cards grow.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.controls.Carousel
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge

/**
 * Shows the "System Arming Tips" screen as a pager of tip cards.
 */

@Composable
fun SystemArmingScreen(
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit,
    onPageViewed: (position: Int) -> Unit,
) {
    val scrollState = rememberScrollState()
    val pages = SystemArmingTipsData.pages
    // The page count comes from pages.size through the lambda; an empty list gives a pager with
    // zero pages.
    val pagerState = rememberPagerState { pages.size }
    // Starts at 0.dp, so the first card measurement always replaces it; later measurements can
    // only raise it, never lower it.
    var headerHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Keyed on pagerState, so the collector restarts only if that state object changes.
    // snapshotFlow emits the starting page (0) at once, so onPageViewed(0) fires on first display.
    // After that it emits only when currentPage takes a different value.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.collect { onPageViewed(it) }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
    ) {
        // weight(1f) gives this column all the height the button group leaves free. verticalScroll
        // lets taller content scroll inside that space. The fading edge reads the same scrollState
        // to decide where to fade.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalFadingEdge(
                    scrollState = scrollState,
                    length = 72.dp,
                    color = SsTheme.colors.bgPage,
                )
                .verticalScroll(scrollState)
                .weight(1f),
        ) {
            PageHeadline(
                label = stringResource(R.string.system_usage_tips_label),
                headline = stringResource(R.string.system_usage_tips_arming_headline),
            )
            // wrapContentHeight lets the pager take its height from the cards. SnapPosition.Center
            // settles the chosen page in the middle of the pager.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        horizontal = SsTheme.spacing.m,
                    ),
                snapPosition = SnapPosition.Center,
            ) { page ->
                val item = pages[page]
                InformationCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = headerHeight)
                        // Keep every card as tall as the tallest one measured so far
                        .onSizeChanged {
                            // Converts the measured pixel height to dp with the current density so
                            // it can be compared with headerHeight; for example, 600 px at density
                            // 2.0 gives 300.dp.
                            val newValue = with(density) {
                                it.height.toDp()
                            }
                            // Example: cards measuring 280.dp and then 320.dp leave headerHeight
                            // at 320.dp, and heightIn stretches the first card to 320.dp. Because
                            // heightIn keeps each card at or above headerHeight, a stretched card
                            // never measures smaller and lowers it again.
                            if (newValue > headerHeight) {
                                headerHeight = newValue
                            }
                        },
                    pillText = stringResource(item.label),
                    title = charSequenceResource(item.title),
                    image = {
                        Image(
                            painter = painterResource(item.image),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                        )
                    },
                    footer = {
                        Spacer(
                            modifier = Modifier.height(SsTheme.spacing.m),
                        )
                    },
                    tipText = charSequenceResource(item.body),
                )
            }
            // Shares pagerState with the pager, so the indicator follows swipes and page changes.
            Carousel(
                pagerState = pagerState,
            )
        }
        // Placed after the weighted column, so it stays at the bottom of the screen.
        ButtonGroup {
            Button(
                text = stringResource(R.string.got_it),
                onClick = onPrimaryButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

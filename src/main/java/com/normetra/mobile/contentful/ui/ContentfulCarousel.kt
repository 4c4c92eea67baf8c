/*
 * Shows a carousel model as a horizontal pager of info cards, with a Carousel control below it
 * that shares the same pager state. Cards are kept the same height: each card reports its measured
 * size, the shared pageHeight state keeps the largest, and every card takes that as its minimum
 * height. When a callback is given, the settled page index is reported to it.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.controls.Carousel
import com.normetra.mobile.contentful.model.ContentfulCarousel

@Composable
internal fun ContentfulCarousel(
    contentfulCarousel: ContentfulCarousel,
    modifier: Modifier = Modifier,
    onVisiblePage: ((index: Int) -> Unit)? = null,
) {
    // The page count is read through a lambda, so the pager follows the current content size; an
    // empty list gives zero pages, and no card is built.
    val pagerState: PagerState = rememberPagerState(
        pageCount = {
            contentfulCarousel.content.size
        },
    )
    // This height only ever grows, so once a tall card has been measured, shorter cards stretch to
    // match it.
    val pageHeight = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    onVisiblePage?.let {
        // Keyed on settledPage, so it runs once at first composition with page 0, then after each
        // swipe settles on a new page, never mid-scroll.
        LaunchedEffect(pagerState.settledPage) {
            onVisiblePage.invoke(pagerState.settledPage)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            pageSpacing = 40.dp,
            snapPosition = SnapPosition.Center,
        ) {
            // All pages take the height of the tallest page measured so far
            val onSizeChanged = remember(density) {
                { intSize: IntSize ->
                    val height = with(density) { intSize.height.toDp() }
                    // Pages measuring 120dp then 180dp raise the value from 0 to 120 to 180, and a
                    // later 150dp page leaves it at 180. The strict comparison skips writes for
                    // equal heights, so there is no extra recomposition.
                    if (height > pageHeight.value) {
                        pageHeight.value = height
                    }
                    // Makes the lambda's result Unit, as onSizeChanged expects.
                    Unit
                }
            }

            // When a card is stretched to the minimum, it reports the new size again, but that
            // equals the maximum, so nothing changes.
            ContentfulInfoCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = pageHeight.value)
                    .onSizeChanged(onSizeChanged),
                infoCard = contentfulCarousel.content[it],
            )
        }
        // Passing the same pagerState keeps these controls in step with the pager above.
        Carousel(
            pagerState = pagerState,
            autoscroll = contentfulCarousel.animationInterval,
            isLooping = contentfulCarousel.isLooping,
        )
    }
}

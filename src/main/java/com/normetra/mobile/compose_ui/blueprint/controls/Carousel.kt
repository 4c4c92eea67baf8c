/*
 * Draws one indicator dot per pager page, keeps the current page's dot in view, and can advance
 * the pager on a timer. The LazyRow colours and sizes each dot from the current page and the row's
 * visible window. A first LaunchedEffect scrolls that row when the current page changes. A second
 * one, present only when autoscroll is given, waits and then moves the pager.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.time.Duration

/**
 * Carousel
 *
 * A row of page indicator dots for a pager. The dot of the current page is highlighted, and the row scrolls
 * to keep it in view. Optionally advances the pager automatically.
 *
 * @param pagerState State of the hosting pager, which must be provided by the user
 * @param autoscroll If provided, the time to wait before the pager auto advances to the next page
 * @param isLooping Whether autoscroll returns to the first page after the last one
 */
@Composable
fun Carousel(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    autoscroll: Duration? = null,
    isLooping: Boolean = false,
) {
    // Read by the dot sizing and moved by the effect that follows the current page.
    val indicatorScrollState = rememberLazyListState()
    val focusColor: Color = SsTheme.colors.shapeFocus
    val varColor: Color = SsTheme.colors.shapeVar

    Box(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = SsTheme.spacing.s),
        contentAlignment = Alignment.Center
    ) {
        // 2*6 + 3*10 + 10*8 = 122dp fits exactly five padded dots: two small edge dots at 22dp and
        // three full dots at 26dp.
        LazyRow(
            modifier = Modifier
                .wrapContentHeight()
                .width((SMALL_DOT_SIZE * 2) + (FULL_DOT_SIZE * 3) + ((8.dp) * 10)),
            state = indicatorScrollState,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (i in 0 until pagerState.pageCount) {
                val color = if (pagerState.currentPage == i) focusColor else varColor
                item(key = "item$i") {
                    val currentPage = pagerState.currentPage
                    val firstVisibleItemIndex by remember {
                        derivedStateOf { indicatorScrollState.firstVisibleItemIndex }
                    }
                    // Before the row has laid out any item this is 0, so only the current page's
                    // dot is full.
                    val lastVisibleIndex = indicatorScrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

                    val dotSize: Dp by animateDpAsState(
                        targetValue = when {
                            // Other dots are full only strictly inside the visible window, so the
                            // first and last visible dots shrink; for example, with items 3..7
                            // visible, dots 4, 5 and 6 are full.
                            i == currentPage -> FULL_DOT_SIZE
                            (i <= lastVisibleIndex - 1) && (firstVisibleItemIndex + 1 <= i) -> FULL_DOT_SIZE
                            else -> SMALL_DOT_SIZE
                        },
                        label = "dotSize"
                    )
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .background(color, CircleShape)
                            .size(dotSize)
                    )
                }
            }
        }
    }

    LaunchedEffect(key1 = pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        // Nothing scrolls until the row has measured items.
        val size = indicatorScrollState.layoutInfo.visibleItemsInfo.size
        if (size > 0) {
            val lastVisibleIndex = indicatorScrollState.layoutInfo.visibleItemsInfo.last().index
            val firstVisableItemIndex = indicatorScrollState.firstVisibleItemIndex

            when {
                // The page reached the last visible dot, and scrolling to currentPage - size + 2
                // leaves it second from the end; for example, with size 5 and page 7, the row
                // scrolls to 4 and shows 4..8.
                currentPage > lastVisibleIndex - 1 -> {

                    indicatorScrollState.animateScrollToItem((currentPage - (size) + 2))
                }

                // The page is at or next to the first visible dot, so it becomes the second
                // visible dot, clamped to 0.
                currentPage <= firstVisableItemIndex + 1 -> {
                    indicatorScrollState.animateScrollToItem(max(currentPage - 1, 0))
                }
            }
        }
    }

    if (autoscroll != null) {
        // Autoscroll the display if requested
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // A change to any key cancels the pending delay and restarts the effect; each finished
        // advance settles a new page, which schedules the next one.
        LaunchedEffect(
            key1 = isDragged,
            key2 = pagerState.settledPage,
            key3 = pagerState.pageCount
        ) {
            val nextTarget = when {
                // Nothing advances while the user drags, and the effect reruns when the drag ends.
                isDragged -> return@LaunchedEffect
                pagerState.settledPage < pagerState.pageCount - 1 -> pagerState.settledPage + 1
                // Without looping, autoscroll stops at the last page.
                isLooping -> 0
                else -> return@LaunchedEffect
            }
            delay(autoscroll)
            pagerState.animateScrollToPage(nextTarget)
        }
    }
}

/**
 * The LazyRow width is derived from these diameters.
 */
private val FULL_DOT_SIZE = 10.dp
private val SMALL_DOT_SIZE = 6.dp

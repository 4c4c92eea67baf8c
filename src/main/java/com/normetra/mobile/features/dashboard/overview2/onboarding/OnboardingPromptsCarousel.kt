/*
 * Shows onboarding prompts as a horizontally swiped carousel with a page indicator below, and
 * forwards accept and dismiss events with the prompt's type. The public composable owns one pager
 * state, which it also shares with the indicator. It reports each settled page to the caller,
 * pulls the page back into range when the list shrinks, and snaps back when a drag is cancelled. A
 * private SubcomposeLayout helper first measures every prompt offscreen. It then composes the
 * pager at the tallest prompt's height, so the height stays fixed while swiping.
 */
package com.normetra.mobile.features.dashboard.overview2.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.blueprint.controls.Carousel
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType
import com.normetra.mobile.features.dashboard.onboarding_prompt.OnboardingPrompt
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPromptsCarousel(
    promptTypes: List<OnboardingPromptType>,
    onAccept: (OnboardingPromptType) -> Unit,
    onDismiss: (OnboardingPromptType, OnboardingPromptLastCall) -> Unit,
    modifier: Modifier = Modifier,
    currentPage: Int = 0,
    onPageChanged: (Int) -> Unit = {},
) {
    // An empty list renders nothing, which also keeps the clamping and the pager's page count
    // below valid.
    if (promptTypes.isEmpty()) return
    // Clamps the caller's page: 5 with three prompts starts at page 2, and -1 starts at 0.
    // rememberPagerState only reads it on first composition.
    val startPage = currentPage.coerceIn(0, (promptTypes.size - 1).coerceAtLeast(0))
    val pagerState = rememberPagerState(initialPage = startPage) { promptTypes.size }
    val scope = rememberCoroutineScope()

    // Keyed on list size. If the list shrinks from four prompts to two while on page 3, the pager
    // scrolls to page 1.
    LaunchedEffect(promptTypes.size) {
        val maxIndex = (promptTypes.size - 1).coerceAtLeast(0)
        if (pagerState.currentPage > maxIndex) pagerState.scrollToPage(maxIndex)
    }

    // Runs for the initial settled page as well, so the caller also receives the start page.
    LaunchedEffect(pagerState.settledPage) {
        onPageChanged(pagerState.settledPage)
    }

    // Snap back to the settled page when a drag gets cancelled
    LaunchedEffect(pagerState) {
        // This collect suspends for as long as the effect lives, giving one collector per pager
        // state.
        pagerState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Cancel) {
                pagerState.scrollToPage(pagerState.settledPage)
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Measure max prompt height to make pager height stable across page index changes
        MaxHeightPager(promptTypes = promptTypes) { maxPageHeight ->
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(maxPageHeight),
                verticalAlignment = Alignment.Top
            ) { page ->
                val type = promptTypes[page]
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Both callbacks first scroll to this prompt's own page, so the pager lands on
                    // the prompt that was acted on, then forward its type.
                    OnboardingPrompt(
                        type = type,
                        onAccept = {
                            scope.launch { pagerState.scrollToPage(page) }
                            onAccept(type)
                        },
                        onDismiss = { lastCall ->
                            scope.launch { pagerState.scrollToPage(page) }
                            onDismiss(type, lastCall)
                        },
                    )
                }
            }
        }

        // Sharing pagerState keeps the indicator in step with swipes and programmatic scrolls.
        Carousel(
            modifier = Modifier.fillMaxWidth(),
            pagerState = pagerState,
            null,
            false,
        )
    }
}

/**
 * Calls content with the tallest measured prompt height, in Dp, so the caller can size its pager
 * without knowing the page index.
 */
@Composable
private fun MaxHeightPager(
    promptTypes: List<OnboardingPromptType>,
    content: @Composable (dp: Dp) -> Unit
) {
    SubcomposeLayout { constraints ->
        val maxHeight = promptTypes.mapIndexed { index, type ->
            subcompose("measure_$index") {
                // Each prompt gets its own slot and no-op callbacks and is only measured, never
                // placed. Width is fixed to the incoming max width and height is unbounded, so
                // each prompt reports its natural height.
                OnboardingPrompt(
                    type = type,
                    onAccept = {},
                    onDismiss = { _ -> }
                )
            }.map { measurable ->
                measurable.measure(
                    Constraints(
                        maxWidth = constraints.maxWidth,
                        minWidth = constraints.maxWidth,
                    )
                )
            }.maxOfOrNull { placeable ->
                placeable.height
            } ?: 0
        }.maxOfOrNull { height ->
            height
        } ?: 0

        // Composed only after maxHeight is known; with an empty list that height is 0.
        val pagerPlaceables = subcompose(
            slotId = "pager",
            content = {
                content(maxHeight.toDp())
            }
        ).map { measurable -> measurable.measure(constraints) }

        val pagerMaxWidth = constraints.maxWidth
        // The layout height comes from the pager's own measurement, which is normally maxHeight
        // unless the constraints clamp it.
        val pagerMaxHeight = pagerPlaceables.maxOfOrNull { placeable -> placeable.height } ?: 0

        layout(
            width = pagerMaxWidth,
            height = pagerMaxHeight
        ) {
            // Places at the top-left; placeRelative mirrors the x position in right-to-left
            // layouts.
            pagerPlaceables.forEach { placeable ->
                placeable.placeRelative(
                    x = 0,
                    y = 0,
                )
            }
        }
    }
}

/*
 * Draws a titled, elevated card holding a vertical timeline. Each row has a bullet in a left
 * column, an optional connector below it, and a card to its right, with a show-more/less button or
 * a single no-more-content row underneath. The state flows in BulletedTimelineNodes decide which
 * rows are composed. Each slot composable tags its children with the row's uniqueKey, so the
 * private multi-content layout can pair the bullet, divider and card of the same row. Two cover
 * canvases sit over the last minimized row's divider and everything below it, and their color
 * fades out and snaps back after a size animation or a button tap.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.buttons.AmbientCTAButton
import com.normetra.mobile.compose_ui.theme.ColorRed
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.SsWhite
import com.normetra.mobile.compose_ui.theme.Headline2Text
import com.normetra.mobile.compose_ui.theme.Body2Text
import com.normetra.mobile.compose_ui.theme.ssGrayBasic
import com.normetra.mobile.compose_ui.theme.ssGrayDark
import com.normetra.mobile.compose_ui.utility.to
import kotlinx.coroutines.launch

/**
 * Passes all arguments straight to the public BulletedTimelineLayout, so the cover color keeps
 * that function's theme default.
 */
@Composable
fun BulletedTimeline(
    modifier: Modifier = Modifier,
    nodes: BulletedTimelineNodes,
    title: String,
    elevation: Dp = 1.dp
) {
    BulletedTimelineLayout(
        modifier, nodes, title, elevation
    )
}

/**
 * Collects the node flows and owns the expansion trigger and the animated cover color, then wires
 * the six slot composables into the private layout.
 */
@Composable
fun BulletedTimelineLayout(
    modifier: Modifier,
    nodes: BulletedTimelineNodes,
    title: String,
    elevation: Dp,
    expandedItemCoverColor: Color = SsTheme.colors.ssFadeOutColor
) {

    val isMinimized by nodes.isMinimized.collectAsState()
    val timelineRowUiStates by nodes.timelineNodes.collectAsState()
    // EXPANDED works as a one-shot trigger: the effect below resets it to IDLE, so the next
    // trigger changes the key again and relaunches the effect.
    var bulletedTimelineExpansion by remember { mutableStateOf(BulletedTimelineExpansion.IDLE) }
    val coroutineScope = rememberCoroutineScope()
    // Remembered without a key, so the Animatable keeps its first color; the effect below still
    // animates toward the current expandedItemCoverColor.
    val ssFadeOutColor = remember {
        Animatable(expandedItemCoverColor)
    }

    // Relaunches whenever the expansion value changes and cancels any running fade. On EXPANDED it
    // fades the covers to transparent over 150 ms and snaps them back to opaque, so they hide
    // content again for the next change. It then sets IDLE, which relaunches the effect, and that
    // run returns at once.
    LaunchedEffect(bulletedTimelineExpansion) {
        if (bulletedTimelineExpansion != BulletedTimelineExpansion.EXPANDED) return@LaunchedEffect
        ssFadeOutColor.animateTo(expandedItemCoverColor.copy(alpha = 0f), tween(150))
        ssFadeOutColor.snapTo(expandedItemCoverColor)
        bulletedTimelineExpansion = BulletedTimelineExpansion.IDLE
    }

    Surface(
        modifier = modifier,
        elevation = elevation,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(24.dp)
        ) {
            Headline2Text(
                title,
                modifier = Modifier
                    .padding(bottom = 12.dp)
            )
            // With no rows, only the title is shown.
            if (timelineRowUiStates.isNotEmpty()) {
                // animateContentSize animates every height change, growing or shrinking; its
                // finished listener starts the cover fade once the resize has settled.
                BulletedTimelineLayout(
                    modifier = Modifier
                        .animateContentSize(
                            finishedListener = { _, _ ->
                                bulletedTimelineExpansion = BulletedTimelineExpansion.EXPANDED
                            }
                        ),
                    minimizedRowCount = nodes.minimizedRowCount,
                    content = {
                        BulletedTimelineLayoutContent(
                            nodes,
                            timelineRowUiStates,
                            isMinimized
                        )
                    },
                    dividers = {
                        BulletedTimelineLayoutDividers(
                            nodes,
                            timelineRowUiStates,
                            isMinimized
                        )
                    },
                    bullets = {
                        BulletedTimelineLayoutBullets(
                            nodes,
                            timelineRowUiStates,
                            isMinimized
                        )
                    },
                    showMoreContent = {
                        BulletedTimelineLayoutShowMoreContent(
                            nodes,
                            timelineRowUiStates,
                            isMinimized
                        ) {
                            // The tap only sets EXPANDED, which starts the cover fade in the
                            // effect above.
                            coroutineScope.launch {
                                bulletedTimelineExpansion = BulletedTimelineExpansion.EXPANDED
                            }
                        }
                    },
                    noMoreContent = { BulletedTimelineLayoutNoMoreContent(timelineRowUiStates) },
                    coverContent = { BulletedTimelineLayoutCovers(ssFadeOutColor.value) }
                )
            }
        }
    }
}

/**
 * Slot order in the contents list below is fixed: content, dividers, bullets, show-more, no-more
 * and covers. The measure policy reads the slots by these positions.
 */
@Composable
private fun BulletedTimelineLayout(
    modifier: Modifier = Modifier,
    minimizedRowCount: Int,
    content: @Composable () -> Unit,
    dividers: @Composable () -> Unit,
    bullets: @Composable () -> Unit,
    showMoreContent: @Composable () -> Unit,
    noMoreContent: @Composable () -> Unit,
    coverContent: @Composable () -> Unit
) {

    // Rebuilt on every composition, and captures the current minimizedRowCount.
    val multiContentMeasurePolicy = object : MultiContentMeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<List<Measurable>>,
            constraints: Constraints
        ): MeasureResult {
            // Indices follow the order of the contents list passed to Layout; reordering one
            // without the other mixes up the slots.
            val contentMeasurables = measurables[0]
            val dividerMeasurables = measurables[1]
            val bulletMeasurables = measurables[2]
            val showMoreContentMeasurables = measurables[3]
            val noMoreContentMeasurables = measurables[4]
            val coverMeasurables = measurables[5]
            val maxWidth = constraints.maxWidth

            // lastRowHeight sums the card heights of rows past the minimized count. The showLess
            // values record the last minimized row's bullet width and divider height, which size
            // the first cover.
            var lastRowHeight = 0
            var showLessBulletHeight = 0
            var showLessBulletWidth = 0
            val editedIndex = minimizedRowCount - 1

            // Each card must have a bullet with the same layoutId, or the !! throws; a divider may
            // be missing. find takes the first match, so duplicate keys would pair several cards
            // with one bullet.
            val placeables = contentMeasurables
                .map { content ->
                    val bulletMeasure = bulletMeasurables.find { it.layoutId == content.layoutId }!!
                    val dividerMeasure = dividerMeasurables.find { it.layoutId == content.layoutId }
                    content to bulletMeasure to dividerMeasure
                }.mapIndexed { index, (content, bullet, divider) ->
                    val bulletPlaceable = bullet.measure(constraints)
                    // The card gets the width left after the bullet column.
                    val cardConstraints = constraints.copy(maxWidth = maxWidth - bulletPlaceable.width)
                    val cardPlaceable = content.measure(cardConstraints)
                    // The divider runs from the bullet's bottom to the card's bottom. Example:
                    // card 60 px and bullet 22 px give a divider 38 px tall. Constraints cannot be
                    // negative, so a row with a divider needs a card at least as tall as its
                    // bullet.
                    val dividerTotalHeight = cardPlaceable.height - bulletPlaceable.height
                    val dividerPlaceable = divider?.measure(
                        constraints.copy(
                            minWidth = bulletPlaceable.width,
                            maxWidth = bulletPlaceable.width,
                            minHeight = dividerTotalHeight,
                            maxHeight = dividerTotalHeight
                        )
                    )
                    // Example with minimizedRowCount 2 and card heights 60, 50, 40 and 30: index 1
                    // records divider height 28 for a 22 px bullet, and indices 2 and 3 add up to
                    // lastRowHeight 70.
                    if (index == editedIndex) {
                        showLessBulletWidth = bulletPlaceable.width
                        showLessBulletHeight = dividerTotalHeight
                    } else if (index >= (minimizedRowCount)) {
                        lastRowHeight = lastRowHeight.plus(cardPlaceable.height)
                    }
                    cardPlaceable to bulletPlaceable to dividerPlaceable
                }

            //Show more/less button
            val showMoreContentMeasurable = if (showMoreContentMeasurables.isEmpty()) {
                null
            } else {
                showMoreContentMeasurables[0].measure(constraints)
            }

            //No more content
            val noMoreContentMeasurable = if (noMoreContentMeasurables.isEmpty()) {
                null
            } else {
                noMoreContentMeasurables[0].measure(constraints)
            }

            //Covers
            val showLessBulletPlaceable: Placeable?

            val coverPlaceables = if (coverMeasurables.isEmpty()) {
                null
            } else {
                // The second cover spans the rows past the minimized count plus the show-more
                // button. In the example, 70 + 36 gives 106. While minimized those rows are not
                // composed, so it covers only the button.
                val showMoreCoverHeight = lastRowHeight + (showMoreContentMeasurable?.height ?: 0)
                // The first cover is fixed to the last minimized row's divider height and is at
                // most as wide as its bullet.
                showLessBulletPlaceable = coverMeasurables[0].measure(
                    constraints.copy(
                        maxWidth = showLessBulletWidth,
                        minHeight = showLessBulletHeight,
                        maxHeight = showLessBulletHeight
                    )
                )
                // Reads covers at positions 0 and 1, so the cover slot must hold at least two
                // children.
                listOf(
                    showLessBulletPlaceable,
                    coverMeasurables[1].measure(
                        constraints.copy(
                            maxWidth = maxWidth,
                            minHeight = showMoreCoverHeight,
                            maxHeight = showMoreCoverHeight
                        )
                    )
                )
            }

            // Row heights come from the cards alone; bullets and dividers sit inside that height.
            val contentHeightWithShowMore =
                placeables.sumOf { it.first.height } + (showMoreContentMeasurable?.height
                    ?: 0)
            val layoutHeight = contentHeightWithShowMore + (noMoreContentMeasurable?.height ?: 0)

            // The layout always takes the full available width.
            return layout(maxWidth, layoutHeight) {
                var yPosition = 0
                var dividerCoverTop = 0
                var rowsCoverTop = 0
                // Rows stack by card height, with each bullet at the row top, the divider under
                // the bullet and the card to the right. In the example, rows start at 0, 60, 110
                // and 150. At index 1 the divider cover top is 60 + 22 = 82 and the rows cover top
                // is 60 + 50 = 110.
                placeables.forEachIndexed { index, (cardPlaceable, bulletPlaceable, dividerPlaceable) ->
                    bulletPlaceable.placeRelative(x = 0, y = yPosition)
                    dividerPlaceable?.placeRelative(x = 0, y = yPosition + bulletPlaceable.height)
                    cardPlaceable.placeRelative(x = bulletPlaceable.width, y = yPosition)
                    if (index == minimizedRowCount - 1) {
                        dividerCoverTop = yPosition + bulletPlaceable.height
                        rowsCoverTop = yPosition + cardPlaceable.height
                    }
                    yPosition += cardPlaceable.height
                }

                // The button sits under the last row, and the no-more row goes below the button
                // when both are present.
                showMoreContentMeasurable?.placeRelative(x = 0, y = yPosition)
                noMoreContentMeasurable?.placeRelative(
                    x = 0, y = yPosition + (showMoreContentMeasurable?.height ?: 0)
                )

                // the first cover hides the divider of the last minimized row, the second one the rows below it
                coverPlaceables?.getOrNull(0)?.placeRelative(x = 0, y = dividerCoverTop)
                // The covers are placed after every other child, so they draw on top of them. If
                // minimizedRowCount - 1 is not a row index, both tops stay 0.
                coverPlaceables?.getOrNull(1)?.placeRelative(x = 0, y = rowsCoverTop)
            }
        }
    }
    Layout(
        contents = listOf(
            content, dividers, bullets, showMoreContent, noMoreContent, coverContent
        ), modifier = modifier, measurePolicy = multiContentMeasurePolicy
    )
}

/**
 * Draws a circle that fits the smaller side of its bounds, either filled or as an outline.
 */
@Composable
private fun BulletedTimelineIcon(
    modifier: Modifier = Modifier,
    color: Color = ssGrayDark,
    filled: Boolean = true
) {
    Canvas(modifier) {
        // The stroke width is in pixels, not dp.
        val style = if (filled) Fill
        else Stroke(
            width = 3f
        )
        drawCircle(
            color = color, radius = size.minDimension / 2, style = style
        )
    }
}

/**
 * Draws two circles centered on the canvas's left edge. A white 50 dp circle sits at 18 dp down,
 * and a gray 8 dp circle sits at 8 dp down.
 */
@Composable
private fun DrawTimelineConnector(modifier: Modifier) {
    Canvas(modifier = modifier) {
        // Converted to dp before use.
        val visibleYOffset = 12
        val topOfCurveRadius = 8.dp
        val slopeSize = 50.dp
        // Outgoing slope effect
        val topOfCurveOffset = visibleYOffset.dp.toPx()
        drawCircle(
            color = SsWhite,
            radius = slopeSize.toPx(),
            center = Offset(
                x = 0f,
                y = topOfCurveOffset + 6.dp.toPx()
            ),
            style = Fill
        )
        drawCircle(
            color = ssGrayBasic,
            radius = topOfCurveRadius.toPx(),
            center = Offset(
                x = 0f,
                y = topOfCurveOffset - 4.dp.toPx()
            ),
            style = Fill
        )
    }
}

/**
 * Each cover fills its bounds with the animated color. It also draws a circle of the same color
 * and a white circle, both centered on the left edge. The measure policy sets each cover's size.
 */
@Composable
internal fun BulletedTimelineLayoutCovers(ssFadeOutColor: Color) {
    // Exactly two covers: the measure policy uses the first for the divider and the second for the
    // rows below.
    repeat(2) {
        Canvas(
            Modifier
                .fillMaxWidth()
                .background(ssFadeOutColor)
        ) {
            val visibleYOffset = 12
            val topOfCurveRadius = 8.dp
            val slopeSize = 50.dp
            // Outgoing slope effect
            val topOfCurveOffset = visibleYOffset.dp.toPx()
            drawCircle(
                color = ssFadeOutColor,
                radius = slopeSize.toPx(),
                center = Offset(
                    x = 0f,
                    y = topOfCurveOffset + 6.dp.toPx()
                ),
                style = Fill
            )
            // This circle stays white while the background and the large circle fade.
            drawCircle(
                color = SsWhite,
                radius = topOfCurveRadius.toPx(),
                center = Offset(
                    x = 0f,
                    y = topOfCurveOffset + 6.dp.toPx()
                ),
                style = Fill
            )
        }
    }
}

/**
 * Only a timeline with exactly one row gets this row: a hollow bullet next to the text of the
 * shared no-more-content node.
 */
@Composable
internal fun BulletedTimelineLayoutNoMoreContent(
    timelineRowUiStates: List<TimelineRowUiState>
) {
    val context = LocalContext.current
    if (timelineRowUiStates.count() == 1) {
        val noMoreTimelineContentNode = BulletedTimelineNodes.noMoreContentNode(context)
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BulletedTimelineIcon(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .layoutId(noMoreTimelineContentNode.uniqueKey)
                    .size(12.dp),
                ssGrayBasic, false
            )
            // A non-filling weight lets long text wrap within the remaining width without
            // stretching short text.
            Body2Text(
                text = noMoreTimelineContentNode.bodyText,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f, false),
                color = noMoreTimelineContentNode.bodyColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Visible,
            )
        }
    }
}

/**
 * Shown only when there are more rows than the minimized count. The button label switches between
 * show more and show less depending on isMinimized.
 */
@Composable
private fun BulletedTimelineLayoutShowMoreContent(
    bulletedTimelineNodes: BulletedTimelineNodes,
    timelineRowUiStates: List<TimelineRowUiState>,
    isMinimized: Boolean,
    on3DotClick: () -> Unit
) {
    if (timelineRowUiStates.count() > bulletedTimelineNodes.minimizedRowCount) {
        Box(
            Modifier
                .heightIn(min = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            AmbientCTAButton(
                Modifier
                    .padding(horizontal = 12.dp),
                on3DotClick,
                textAlign = TextAlign.Start,
                iconRight = true,
                text = if (isMinimized) stringResource(
                    id = R.string.timeline_show_more,
                    bulletedTimelineNodes.size.minus(bulletedTimelineNodes.minimizedRowCount)
                ) else stringResource(id = R.string.timeline_show_less)
            )
        }
    }
}

/**
 * Emits one bullet for each row the content slot shows, with the same uniqueKey, because the
 * measure policy requires a bullet for every card.
 */
@Composable
internal fun BulletedTimelineLayoutBullets(
    bulletedTimelineNodes: BulletedTimelineNodes,
    timelineRowUiStates: List<TimelineRowUiState>,
    isMinimized: Boolean
) {
    val rows = if (isMinimized) bulletedTimelineNodes.minimizedRowCount else bulletedTimelineNodes.size
    val shownItems = timelineRowUiStates.take(rows)
    shownItems.forEach { uiState ->
        FadeAnimation(Modifier.layoutId(uiState.uniqueKey)) {
            // 22 dp minus 4 dp padding on each side leaves a 14 dp circle. The 22 dp width sets
            // the bullet column and the card's x position.
            BulletedTimelineIcon(
                Modifier
                    .size(22.dp)
                    .padding(vertical = 4.dp, horizontal = 4.dp),
                color = ssGrayBasic
            )
        }
    }
}

/**
 * Emits connectors for the first rows, keyed like the cards. The measure policy fits each one
 * between its bullet and the bottom of its card.
 */
@Composable
internal fun BulletedTimelineLayoutDividers(
    bulletedTimelineNodes: BulletedTimelineNodes,
    timelineRowUiStates: List<TimelineRowUiState>,
    isMinimized: Boolean
) {
    // A single row keeps its divider, which leads to the no-more row below it. Otherwise the count
    // is the shown rows minus one. Example: 5 rows with a minimized count of 3 gives 2 dividers
    // when minimized and 4 when expanded. That way, the expanded last minimized row has the
    // divider the first cover hides.
    val count = if (timelineRowUiStates.count() == 1) {
        1
    } else {
        when {
            timelineRowUiStates.count() < bulletedTimelineNodes.minimizedRowCount -> {
                //under the threshold every shown row but the last gets a divider
                timelineRowUiStates.count()
            }

            timelineRowUiStates.count() == bulletedTimelineNodes.minimizedRowCount -> {
                (bulletedTimelineNodes.minimizedRowCount)
            }

            isMinimized -> {
                //only the minimized rows are shown
                bulletedTimelineNodes.minimizedRowCount
            }

            else -> {
                //all rows are shown
                timelineRowUiStates.count()
            }
        }.minus(1)
    }
    // take also bounds the count by the list length.
    val shownItems = timelineRowUiStates.take(count)
    shownItems.forEach { uiState ->
        FadeAnimation(Modifier.fillMaxWidth().layoutId(uiState.uniqueKey)
        ) {
            DrawTimelineConnector(
                Modifier
                    .fillMaxHeight()
                    .padding(start = 0.dp)
                    .width(1.dp)
            )
        }
    }
}

/**
 * Emits a card for the first minimizedRowCount rows while minimized, or for all rows otherwise.
 * Each card is keyed by uniqueKey for the measure policy.
 */
@Composable
internal fun BulletedTimelineLayoutContent(
    bulletedTimelineNodes: BulletedTimelineNodes,
    timelineRowUiStates: List<TimelineRowUiState>,
    isMinimized: Boolean
) {
    val list = timelineRowUiStates.take(if (isMinimized) bulletedTimelineNodes.minimizedRowCount else bulletedTimelineNodes.size)
    list.forEachIndexed { index, uiState ->
        FadeAnimation(Modifier.layoutId(uiState.uniqueKey)) {
            // While minimized, the last shown card gets 16 dp of bottom padding. That padding adds
            // to the row height and therefore to the divider's height.
            BulletedTimelineCard(
                modifier = Modifier.padding(
                    start = 12.dp,
                    bottom = if (isMinimized && bulletedTimelineNodes.minimizedRowCount - 1 == index) 16.dp else 0.dp
                ),
                timelineRowUiState = uiState,
                bulletedTimelineNodes.currentExpandedRow,
                { bulletedTimelineNodes.onRowToggled(uiState) }
            ) {
                // Clicks go to the nodes without the row, while toggling passes the row's UI
                // state.
                bulletedTimelineNodes.onRowClicked()
            }
        }
    }
}

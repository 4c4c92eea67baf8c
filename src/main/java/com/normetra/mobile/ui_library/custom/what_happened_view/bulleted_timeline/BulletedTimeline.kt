package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.to
import kotlinx.coroutines.launch

/**
 * A timeline that draws bullets, dividers, and each row in its own section.
 *
 * Each element in the timeline draws in order.
 *
 * If the data exceeds the minimized size, this timeline allows you to expand the remaining timeline elements.
 *
 * @param modifier [Modifier] to be applied to the list
 * @param nodes Data source that contains timeline rows
 * @param title title on the what happened card
 * @param elevation elevation to draw behind the list
 * @param onItemClicked optional listener for item expansion. True is expanding. False is collapsing
 * @param isExpanding lambda to indicate that timeline is animating. true when animating. false when finished
 * @param onVideoClipClicked listener for re-attempting to download a video clip
 */
@Composable
fun BulletedTimeline(
    modifier: Modifier = Modifier,
    nodes: BulletedTimelineNodes,
    title: String,
    elevation: Dp = 1.dp,
    onItemClicked: (index: Int, timelineRowUiState: TimelineRowUiState, isExpanding: Boolean) -> Unit =
        { _, _, _ -> },
    isExpanding: (Boolean) -> Unit = {},
    onVideoClipClicked: () -> Unit = {}
) {
    BulletedTimelineLayout(
        modifier = modifier,
        nodes = nodes,
        title = title,
        elevation = elevation,
        onItemClicked = onItemClicked,
        isExpanding = isExpanding,
        onVideoClipClicked = onVideoClipClicked
    )
}

/**
 * Lays out the timeline inside a surface under its title and animates the cover over rows
 * revealed by expanding.
 */
@Composable
fun BulletedTimelineLayout(
    modifier: Modifier,
    nodes: BulletedTimelineNodes,
    title: String,
    elevation: Dp,
    expandedItemCoverColor: Color = SsTheme.colors.bgSurface,
    onItemClicked: (index: Int, ts: TimelineRowUiState, isExpanding: Boolean) -> Unit,
    isExpanding: (Boolean) -> Unit,
    onVideoClipClicked: () -> Unit
) {
    // This flow decides whether only minimizedRowCount rows are shown or all of them.
    val bulletedTimelineUiModel by nodes.isMinimized.collectAsStateWithLifecycle()

    // The node list is read only once per composition lifetime. Later changes to
    // nodes.timelineNodes are not picked up unless this composable leaves the composition and
    // comes back.
    val rowContents = remember {
        nodes.timelineNodes
    }

    val expanding = remember { mutableStateOf(BulletedTimelineExpansion.IDLE) }
    val coroutineScope = rememberCoroutineScope()

    val coverColor = remember { Animatable(initialValue = expandedItemCoverColor) }

    val expanded = expanding.value
    // The effect runs once animateContentSize finishes and sets EXPANDED. It fades the cover to
    // transparent over 150 ms and then snaps it back to opaque for the next expansion. Setting the
    // state back to IDLE re-keys the effect, but that run does nothing.
    LaunchedEffect(expanded) {
        if (expanding.value == BulletedTimelineExpansion.EXPANDED) {
            coverColor.animateTo(
                expandedItemCoverColor.copy(alpha = 0f), animationSpec = tween(150)
            )
            coverColor.snapTo(expandedItemCoverColor)
            expanding.value = BulletedTimelineExpansion.IDLE
        }
    }

    // With no rows, nothing is drawn, including the surface and the title.
    if (rowContents.isEmpty()) {
        return
    }

    Surface(
        modifier = modifier,
        color = SsTheme.colors.bgSurface,
        tonalElevation = 0.dp,
        shadowElevation = elevation
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            HeadlineMediumText(
                text = title,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            if (rowContents.isNotEmpty()) {
                BulletedTimelineLayout(
                    modifier = Modifier.animateContentSize(
                        finishedListener = { _, _ ->
                            expanding.value = BulletedTimelineExpansion.EXPANDED
                        }
                    ),
                    minimizedRowCount = nodes.minimizedRowCount,
                    content = {
                        BulletedTimelineLayoutContent(
                            nodes = nodes,
                            rowContents = rowContents,
                            isMinimized = bulletedTimelineUiModel,
                            onItemClicked = onItemClicked,
                            onVideoClipClicked = onVideoClipClicked,
                        )
                    },
                    dividers = {
                        BulletedTimelineLayoutDividers(
                            nodes = nodes,
                            rowContents = rowContents,
                            isMinimized = bulletedTimelineUiModel,
                        )
                    },
                    bullets = {
                        BulletedTimelineLayoutBullets(
                            nodes = nodes,
                            rowContents = rowContents,
                            isMinimized = bulletedTimelineUiModel,
                        )
                    },
                    showMoreContent = {
                        BulletedTimelineLayoutShowMoreContent(
                            nodes = nodes,
                            rowContents = rowContents,
                            isMinimized = bulletedTimelineUiModel
                        ) {
                            // The toggle is launched in a coroutine so the click handler does not
                            // block while the expansion state changes.
                            coroutineScope.launch {
                                toggleTimelineExpansion(
                                    nodes = nodes,
                                    isExpanding = isExpanding,
                                    expandingState = expanding,
                                    isMinimized = nodes.isMinimized
                                )
                            }
                        }
                    },
                    coverContent = {
                        BulletedTimelineLayoutCovers(
                            background = if (expanding.value == BulletedTimelineExpansion.EXPANDING ||
                                expanding.value == BulletedTimelineExpansion.EXPANDED
                            ) {
                                // The animated cover colour is used while rows are being revealed
                                // and while the cover fades out. When idle the covers are fully
                                // transparent.
                                coverColor.value
                            } else {
                                expandedItemCoverColor.copy(alpha = 0f)
                            }
                        )
                    },
                )
            }
        }
    }
}

/**
 * Layout for a bulleted timeline
 *
 * The following parts will be assembled together:
 * 1) [content] Metadata to display on a row. Each piece of content represents a row
 * 2) [dividers] Dividing line in between each row.
 * 3) [bullets] icons to draw to the left of each row
 * 4) [showMoreContent] content for the show more button
 * 5) [coverContent] items that cover expanded content.
 *
 * @param modifier layout modifier
 * @param minimizedRowCount indicates the number of rows where the state of content changes from minimized to expanded
 * @param content A parent slot to place children of this bulleted timeline row
 * @param dividers A slot to place all the dividing lines between each timeline row
 * @param bullets A slot to place all the bullet icons on the left of each row
 * @param showMoreContent A slot to place the show more button after the last timeline row
 * @param coverContent A slot to place any extra content that covers over the timeline items.
 */
@Composable
private fun BulletedTimelineLayout(
    modifier: Modifier = Modifier,
    minimizedRowCount: Int,
    content: @Composable () -> Unit,
    dividers: @Composable () -> Unit,
    bullets: @Composable () -> Unit,
    showMoreContent: @Composable () -> Unit,
    coverContent: @Composable () -> Unit
) {
    // The policy is rebuilt only when minimizedRowCount changes, because the cover bounds depend
    // on it.
    val policy = remember(minimizedRowCount) {
        object : MultiContentMeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<List<Measurable>>,
                constraints: Constraints
            ): MeasureResult {
                // These indices follow the order of the contents list passed to Layout below.
                // Reordering either one breaks the slot mapping.
                val rowContents = measurables[0]
                val dividerPlaceables = measurables[1]
                val bulletsPlaceables = measurables[2]
                val showMorePlaceables = measurables[3]
                val coverPlaceables = measurables[4]
                val maxContainerWidth = constraints.maxWidth

                // Each row is paired with the bullet and divider that carry the same layoutId. A
                // row must always have a bullet, and the non-null assertion throws during
                // measurement if it does not. A divider is optional, because the last visible row
                // gets none.
                val combined = rowContents.map { rowContent ->
                    rowContent to bulletsPlaceables.firstOrNull { bullet ->
                        bullet.layoutId == rowContent.layoutId
                    }!! to dividerPlaceables.firstOrNull { divider ->
                        divider.layoutId == rowContent.layoutId
                    }
                }


                /**
                 * The cover items display over the divider of the last minimized row and
                 * everything below it. Their bounds are collected while measuring the rows.
                 */
                var coverHeight = 0
                var coverWidth = 0
                var previousItemHeight = 0

                val measuredRowContents = combined.mapIndexed { index, (rowContent, bullet, divider) ->
                    val bulletPlaceable = bullet.measure(constraints)

                    val rowContentPlaceable = rowContent.measure(
                        constraints = constraints.copy(maxWidth = maxContainerWidth - bulletPlaceable.width)
                    )

                    // The divider fills the gap from the bottom of the bullet to the bottom of the
                    // row. For example, a 60 px row with a 12 px bullet gives a 48 px divider.
                    // This value goes straight into the divider's height constraints, so it must
                    // not be negative.
                    val heightDifference = rowContentPlaceable.height - bulletPlaceable.height

                    val dividerPlaceable = divider?.measure(
                        constraints = constraints.copy(
                            minHeight = heightDifference,
                            maxHeight = heightDifference,
                            minWidth = bulletPlaceable.width,
                            maxWidth = bulletPlaceable.width,
                        )
                    )

                    when(index) {
                        // The last minimized row sets the width of the first cover and the height
                        // of the divider it covers. Every row after it adds its full height to the
                        // second cover. If minimizedRowCount is 0, this branch never matches, and
                        // coverWidth and previousItemHeight stay 0.
                        minimizedRowCount - 1 -> {
                            coverWidth = bulletPlaceable.width
                            previousItemHeight = heightDifference
                        }
                        else -> {
                            if (index >= minimizedRowCount) {
                                coverHeight += rowContentPlaceable.height
                            }
                        }
                    }
                    rowContentPlaceable to bulletPlaceable to dividerPlaceable
                }

                val showMoreContentPlaceable = showMorePlaceables.getOrNull(0)?.measure(constraints)

                // Both covers are indexed directly, so coverContent must emit either no children
                // or at least two. BulletedTimelineLayoutCovers always emits exactly two.
                val measuredCoverContent = if (coverPlaceables.isNotEmpty()) {
                    val showMoreContentHeight = showMoreContentPlaceable?.height ?: 0
                    /**
                     * The first cover spans the divider below the last minimized row.
                     * The second covers the rows after it and the show more button.
                     */
                    listOf(
                        coverPlaceables[0].measure(
                            constraints.copy(
                                minHeight = previousItemHeight,
                                maxHeight = previousItemHeight,
                                maxWidth = coverWidth,
                            )
                        ),
                        coverPlaceables[1].measure(
                            constraints.copy(
                                minHeight = coverHeight + showMoreContentHeight,
                                maxHeight = coverHeight + showMoreContentHeight,
                            )
                        )
                    )
                } else {
                    null
                }

                val contentHeight = measuredRowContents.sumOf { (rowContent, _, _) -> rowContent.height }
                val showMoreContentHeight = showMoreContentPlaceable?.height ?: 0

                // The height is the sum of the row heights plus the show more button. Covers and
                // dividers are placed inside this height and do not add to it.
                return layout(
                    width = maxContainerWidth,
                    height = contentHeight + showMoreContentHeight
                ) {

                    var y = 0

                    var coverY = 0

                    measuredRowContents.forEachIndexed { index, (rowContent, bullet, divider) ->
                        bullet.place(
                            x = 0, y = y
                        )
                        rowContent.place(
                            x = bullet.width, y = y
                        )
                        divider?.let { divider ->
                            divider.place(
                                x = 0, y = y + bullet.height
                            )
                        }
                        // The covers start at the bottom of the last minimized row's bullet, which
                        // is also where that row's divider begins. The first cover therefore hides
                        // that divider while newly revealed rows fade in.
                        if (index == minimizedRowCount - 1) {
                            coverY = y + bullet.height
                        }
                        y += rowContent.height
                    }
                    showMoreContentPlaceable?.let { placeable ->
                        placeable.place(
                            x = 0, y = y
                        )
                    }

                    measuredCoverContent?.let { content ->
                        content[0].place(
                            x = 0, y = coverY, zIndex = 1f
                        )
                        // The second cover is stacked directly under the first and drawn above the
                        // rows through zIndex. Its height includes the show more button, so that
                        // is hidden as well.
                        content[1].place(
                            x = 0,
                            y = coverY + content[0].height,
                            zIndex = 1f
                        )
                    }
                }
            }
        }
        }

    // This slot order must match measurables[0] to measurables[4] in the policy above.
    Layout(
        contents = listOf(
            content,
            dividers,
            bullets,
            showMoreContent,
            coverContent,
        ),
        modifier = modifier,
        measurePolicy = policy
    )
}

/**
 * A circle
 *
 * Use [filled] to determine if it's filled or just an empty circle in the middle
 *
 * @param modifier Modifier to be applied to icon
 * @param color Icon color
 * @param filled true if it's solid. Gives the appearance of a donut when it's false
 */
@Composable
internal fun BulletedTimelineIcon(
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.shape,
    filled: Boolean = true
) {
    Canvas(modifier = modifier) {
        drawCircle(
            /**
             * Circle gravitates towards center by default
             */
            color = color,
            radius = this.size.minDimension / 2f,
            style = if (filled) Fill else Stroke(width = 3f)
        )
    }
}

/**
 * Draws a connecting vertical line as a timeline connector
 */
@Composable
internal fun DrawTimelineConnector(modifier: Modifier) {
    val color = colorResource(id = R.color.ss_gray_basic)
    Canvas(
        modifier = modifier
    ) {
        // The line runs down the horizontal centre, so it lines up under the centre of the bullet
        // that has the same width.
        val line = Offset(
            x = size.width / 2f, y = 0f
        )
        drawLine(
            color = color,
            start = line,
            end = line.copy(y = size.height),
            strokeWidth = 5f
        )
    }
}

/**
 * Composable that represents elements that cover expanded rows.
 */
@Composable
private fun BulletedTimelineLayoutCovers(background: Color) {
    // Exactly two covers are emitted, because the measure policy reads coverPlaceables[0] and
    // coverPlaceables[1].
    repeat(2) {
        Canvas(modifier = Modifier
            .fillMaxWidth()
            .background(background)
        ) {

        }
    }
}



/**
 * Composable that represents a button for showing more or hiding additional rows
 */
@Composable
private fun BulletedTimelineLayoutShowMoreContent(
    nodes: BulletedTimelineNodes,
    rowContents: List<TimelineRowUiState>,
    isMinimized: Boolean,
    onClick: () -> Unit
) {
    // The button appears only when some rows lie beyond the minimized count. The label shows how
    // many rows are hidden. For example, 7 nodes with 3 minimized reads as 4 more.
    if (rowContents.size > nodes.minimizedRowCount) {
        Box(modifier = Modifier.heightIn(min = 36.dp)) {
            Button(
                text = if (isMinimized) {
                    stringResource(
                        id = R.string.timeline_show_more,
                        nodes.size - nodes.minimizedRowCount
                    )
                } else {
                    stringResource(id = R.string.timeline_show_less)
                },
                onClick = onClick,
                hierarchy = Button.Hierarchy.Tertiary,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
    }
}

@Composable
private fun BulletedTimelineLayoutBullets(
    nodes: BulletedTimelineNodes,
    rowContents: List<TimelineRowUiState>,
    isMinimized: Boolean,
) {
    // Bullets must be emitted for exactly the rows that content emits, because measurement asserts
    // that each row has a matching bullet.
    rowContents.take(
        if (isMinimized) {
            nodes.minimizedRowCount
        } else {
            nodes.size
        }
    ).forEach { row ->
        key(row.uniqueKey) {
            FadeAnimation(
                modifier = Modifier
                    .layoutId(
                        row.uniqueKey
                    ),
                animationType = row.fadeAnimationState,
                content = {
                    BulletedTimelineIcon(modifier = Modifier.size(12.dp))
                }
            )
        }
    }
}

@Composable
private fun BulletedTimelineLayoutDividers(
    nodes: BulletedTimelineNodes,
    rowContents: List<TimelineRowUiState>,
    isMinimized: Boolean,
) {
    // One divider fewer than the visible rows is emitted, so the last visible row has none. For
    // example, with 5 rows and 3 minimized, the divider count is 2 while minimized and 4 once
    // expanded. A single row gets no divider.
    rowContents.take(
        if (rowContents.size == 1) {
            0
        } else {
            (if (rowContents.size < nodes.minimizedRowCount) {
                rowContents.size
            } else if (rowContents.size == nodes.minimizedRowCount) {
                nodes.minimizedRowCount
            } else if (isMinimized) {
                nodes.minimizedRowCount
            } else {
                rowContents.size
            }) - 1
        }
    ).forEach { row ->
        key(row.uniqueKey) {
            FadeAnimation(
                modifier = Modifier
                    .fillMaxWidth()
                    .layoutId(
                        row.uniqueKey
                    ),
                animationType = row.fadeAnimationState,
                content = {
                    DrawTimelineConnector(modifier = Modifier.fillMaxSize())
                }
            )
        }
    }
}

@Composable
private fun BulletedTimelineLayoutContent(
    nodes: BulletedTimelineNodes,
    rowContents: List<TimelineRowUiState>,
    isMinimized: Boolean,
    onItemClicked: (index: Int, ts: TimelineRowUiState, isExpanding: Boolean) -> Unit,
    onVideoClipClicked: () -> Unit,
) {
    rowContents.take(if (isMinimized) {
        nodes.minimizedRowCount
    } else {
        nodes.size
    }).forEachIndexed { index, row ->
        key(row.uniqueKey) {
            FadeAnimation(
                modifier = Modifier
                    .layoutId(
                        row.uniqueKey
                    ),
                animationType = row.fadeAnimationState,
                content = {
                    BulletedTimelineCard(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            bottom = if (isMinimized) {
                                if (nodes.minimizedRowCount - 1 == index) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            } else {
                                0.dp
                            }
                        ),
                        uiState = row,
                        currentExpandedRow = nodes.currentExpandedRow,
                        onClick = { isExpanding ->
                            onItemClicked(index, row, isExpanding)
                            nodes.setCurrentExpandedRow(
                                if (isExpanding) {
                                    row.uniqueKey
                                } else {
                                    null
                                }
                            )
                        },
                        contentClicked = {
                            nodes.setCurrentExpandedRow(null)
                            onVideoClipClicked()
                        }
                    )
                    LaunchedEffect(key1 = row.uniqueKey) {
                        rowEffect(
                            row = row,
                            nodes = nodes
                        )
                    }
                }
            )
        }
    }
}

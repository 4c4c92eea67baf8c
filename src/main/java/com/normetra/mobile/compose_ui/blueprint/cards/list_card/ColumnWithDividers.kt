/*
 * Stacks the children emitted by content vertically, with one divider between each neighbouring
 * pair. It uses SubcomposeLayout because the number of dividers depends on how many children
 * content produced. The content is composed and measured first, then one divider fewer than the
 * child count is composed, and placement interleaves the two lists from the top. The private
 * lambdas below build a sample of four RowComponent rows on a themed surface.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.dsm.row.rowComponentPadding

@Composable
fun ColumnWithDividers(
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Each child is measured against the incoming constraints as they are, while the layout itself
    // always reports maxWidth as its width.
    SubcomposeLayout(modifier) { constraints ->
        val contentPlaceables = subcompose(1, content).map { it.measure(constraints) }
        // For example, five children give repeat(4) and four dividers. With no children, the count
        // is -1, so repeat runs zero times and no divider is composed.
        val dividerPlaceables =
            subcompose(2) { repeat(contentPlaceables.size - 1) { divider() } }.map {
                it.measure(constraints)
            }

        // For five 20px rows and four 1px dividers, the total height is 100 + 4 = 104.
        val contentHeight = contentPlaceables.sumOf { it.height }
        val dividersHeight = dividerPlaceables.sumOf { it.height }
        layout(constraints.maxWidth, contentHeight + dividersHeight) {
            // y is the top edge of the next item to place.
            var y = 0
            contentPlaceables.forEachIndexed { index, placeable ->
                placeable.placeRelative(0, y)
                y += placeable.height
                // This holds for every child except the last, so no divider is placed after the
                // final row.
                if (index <= dividerPlaceables.lastIndex) {
                    dividerPlaceables[index].let { dividerPlaceable ->
                        dividerPlaceable.placeRelative(0, y)
                        y += dividerPlaceable.height
                    }
                }
            }
        }
    }
}

/**
 * With five Text rows, this preview should show four faint 1dp dividers.
 */
@Composable @Preview(showBackground = true)
private fun PreviewLayoutWithDividers() {
    SsTheme {
        ColumnWithDividers(
            divider = {
                Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(SsTheme.colors.textPrimary.copy(alpha = 0.1f))
            ) {}
            }
        ) {
            Text(text = "Hello")
            Text(text = "There")
            Text(text = "Layout")
            Text(text = "obst w dividers")
            Text(text = "Yeeeaah")
        }
    }
}

/**
 * With four rows, this sample yields three dividers.
 */
private val previewColumnWithDividers = @Composable {
    ColumnWithDividers(
        divider = previewDivider,
        content = rowComponents,
    )
}

private val rowComponents = @Composable {
    RowComponent(
        title = rowTitleOne,
        rightDetail = rowActionOne,
        description = "One description",
    )
    RowComponent(
        title = rowTitleTwo,
        rightDetail = rowActionTwo,
        description = "Two description",
    )
    RowComponent(
        title = rowTitleThree,
        rightDetail = rowActionThree,
        description = "Three description",
    )
    RowComponent(
        title = rowTitleFour,
        rightDetail = rowActionFour,
        description = "Four description",
    )
}

private val rowTitleOne = @Composable {
    RowTitle(title = "one")
}

private val rowActionOne = @Composable {
    RowAction(
        icon = ActionIcon.NAVIGATION,
    )
}

private val rowTitleTwo = @Composable {
    RowTitle(title = "two")
}

private val rowActionTwo = @Composable {
    RowAction(
        icon = ActionIcon.NAVIGATION,
    )
}

private val rowTitleThree = @Composable {
    RowTitle(title = "three")
}

private val rowActionThree = @Composable {
    RowAction(
        icon = ActionIcon.NAVIGATION,
    )
}

private val rowTitleFour = @Composable {
    RowTitle(title = "four")
}

private val rowActionFour = @Composable {
    RowAction(
        icon = ActionIcon.NAVIGATION,
    )
}

/**
 * The divider is inset horizontally by rowComponentPadding, the same padding the rows use.
 */
private val previewDivider = @Composable { Divider(Modifier.fillMaxWidth().padding(horizontal = rowComponentPadding)) }

/**
 * The sample column is placed on a Surface with the page background colour.
 */
private val previewSurface = @Composable {
    Surface(Modifier.background(SsTheme.colors.bgPageVar)) {
        previewColumnWithDividers()
    }
}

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

@Composable
fun ColumnWithDividers(
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    SubcomposeLayout(modifier) { constraints ->
        val contentPlaceables = subcompose(1, content).map { it.measure(constraints) }
        // One divider between each pair of items, so n items get n-1 dividers; zero items give a
        // repeat count of -1, which draws none.
        val dividerPlaceables =
            subcompose(2) { repeat(contentPlaceables.size - 1) { divider() } }.map {
                it.measure(constraints)
            }

        // Total height is item heights plus divider heights, e.g. three 20px items and two 1px
        // dividers give 62.
        val contentHeight = contentPlaceables.sumOf { it.height }
        val dividersHeight = dividerPlaceables.sumOf { it.height }
        // Width always takes the max constraint, so dividers spanning full width line up with the
        // items.
        layout(constraints.maxWidth, contentHeight + dividersHeight) {
            var y = 0
            contentPlaceables.forEachIndexed { index, placeable ->
                placeable.placeRelative(0, y)
                y += placeable.height
                // The last item has no divider after it, since dividers number one fewer than
                // items.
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

@Composable @Preview(showBackground = true)
private fun PreviewLayoutWithDividers() {
    SsTheme {
        ColumnWithDividers(
            divider = {
                Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(SsTheme.colors.textColor.copy(alpha = 0.1f))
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

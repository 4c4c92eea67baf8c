package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Builds a row of [SsButton]s that automatically adjusts to a full width of [modifier]
 * by shrinking [SsButton]s. In other words, sizes [SsButton]s based on
 * what [modifier] space is available.
 *
 * There are two general outcomes based on the [SsButton]s sizes:
 * - Row of [SsButton]s: When all [SsButton]s are equal width and fit side-by-side, they are
 * laid out in a row and equally distributed across available [modifier] space with
 * [spaceBetweenButtons] in between.
 * - Column of [SsButton]s: When [SsButton]s are wider than an equally distributed divide
 * of available [modifier] space, or there is only a single [SsButton], they are stacked in column,
 * each taking full available width, with [SsTheme.spacing.S] in between.
 */
@Composable
fun AdaptiveButtonGroup(
    modifier: Modifier = Modifier,
    spaceBetweenButtons: Dp,
    buttons: @Composable () -> Unit
) {
    val spaceBetweenStackedButtons = SsTheme.spacing.s
    SubcomposeLayout(modifier = modifier) { constraints ->
        val availableWidth = constraints.maxWidth.toDp()
        val allButtons = subcompose("intrinsic", buttons)
        // There is one gap fewer than there are buttons. An empty group yields a negative count,
        // which is harmless since nothing is placed.
        val totalSpacing = spaceBetweenButtons * (allButtons.size-1).toFloat()
        // Spacing is taken out before dividing, so the buttons plus gaps fill the row exactly. For
        // example, 300dp with 3 buttons and 12dp gaps gives (300 - 24) / 3 = 92dp per button.
        val equalButtonWidth = ((availableWidth-totalSpacing) / allButtons.size.toFloat()).roundToPx()
        // A lone button always stacks so that it takes the full width. A button whose natural
        // width exceeds the equal share also forces the column layout.
        val buttonsWillFitSideBySide = allButtons.size != 1 && allButtons.all { buttons ->
            val intrinsicWidth = buttons.maxIntrinsicWidth(constraints.maxHeight)
            intrinsicWidth <= equalButtonWidth
        }
        val placeables = if (buttonsWillFitSideBySide) {
            // Setting minWidth widens each narrower button to the equal share, so all buttons end
            // up the same width.
            allButtons.map { it.measure(constraints.copy(minWidth = equalButtonWidth)) }
        } else {
            allButtons.map { it.measure(constraints.copy(minWidth = constraints.maxWidth)) }
        }
        if (buttonsWillFitSideBySide) {
            val buttonSpacingPx = spaceBetweenButtons.roundToPx()
            // The row height is the tallest button, and shorter buttons are centered vertically
            // inside it.
            val buttonHeight = placeables.maxOfOrNull { it.height } ?: 0
            layout(constraints.maxWidth, buttonHeight) {
                var previousPlaceablePosition = 0
                placeables.forEach { button ->
                    val buttonYPosition = (buttonHeight - button.height) / 2
                    button.placeRelative(x = previousPlaceablePosition, y = buttonYPosition)
                    previousPlaceablePosition = previousPlaceablePosition + button.width + buttonSpacingPx
                }
            }
        } else {
            // The height is the sum of all buttons plus one stacked gap between each neighbouring
            // pair.
            val heightOfAllButtons = placeables.sumOf { it.height } + (placeables.size - 1) * spaceBetweenStackedButtons.roundToPx()
            layout(constraints.maxWidth, heightOfAllButtons) {
                var previousPlaceablePosition = 0
                placeables.forEach { button ->
                    button.placeRelative(x = 0, y = previousPlaceablePosition)
                    previousPlaceablePosition += button.height + spaceBetweenStackedButtons.roundToPx()
                }
            }
        }
    }
}

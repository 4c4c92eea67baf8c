package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.ui.layout.Placeable

/**
 * Places items in the correct spot
 */
class BulletedTimelinePlacement(
    private val layoutPlaceables : List<Triple<Placeable, Placeable, Placeable?>>,
    private val showMoreContentPlaceable: Placeable?,
    private val noMoreContentPlaceable: Placeable?,
    private val coverContentPlaceable: List<Placeable>?,
    private val minimizedRowCount: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(thisLayout: Placeable.PlacementScope) {
        var y = 0
        var coverY = 0
        // Rows stack down from y = 0; each row advances y by its content height, not its bullet
        // height.
        layoutPlaceables.forEachIndexed { index, (contentPlaceable, bulletPlaceable, dividerPlaceable) ->
            bulletPlaceable.also {
                with(thisLayout) { it.place(0, y) }
            }

            contentPlaceable.also { contentPlaceable ->
                with(thisLayout) { contentPlaceable.place(bulletPlaceable.width, y) }
            }

            dividerPlaceable?.also { dividerPlaceable ->
                with(thisLayout) { dividerPlaceable.place(0, y + bulletPlaceable.height) }
            }

            //if this row is the last one being minimized, store its y value for covers to use
            if (index == minimizedRowCount - 1) {
                // With minimizedRowCount 0 or above the row count, coverY stays 0 and covers sit
                // at the top.
                coverY = y + bulletPlaceable.height
            }

            y += contentPlaceable.height
        }

        // Show-more and no-more both go at the bottom y, so they overlap if both are present.
        showMoreContentPlaceable?.let { placeable ->
            with(thisLayout) { placeable.place(0, y) }
        }
        noMoreContentPlaceable?.let { placeable ->
            with(thisLayout) { placeable.place(0, y) }
        }

        coverContentPlaceable?.let {
            // Destructuring needs at least two placeables; a shorter list throws.
            val (topCover, bottomCover) = it
            // Content of the top cover
            with(thisLayout) { topCover.place(0, coverY, 1f) }
            // Content of the bottom cover, anchored to top cover
            with(thisLayout) { bottomCover.place(0, coverY + topCover.height, 1f) }
        }
    }
}

/*
 * Lays out the row's outer level: the START_ICON child at the left edge and the TITLE child, which
 * is required, filling exactly the remaining width. The row is as tall as the taller child.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

internal object RowComponentLayoutMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The icon may be any size up to the incoming maximums. A missing icon adds no width.
        val startPlaceable = measurables.firstOrNull { it.layoutId == Slots.START_ICON }
            ?.measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0
                )
            )

        val maxTitleWidth = constraints.maxWidth - (startPlaceable?.width ?: 0)

        // Setting both min and max to the remaining width forces the content to fill it exactly.
        val titlePlaceable = measurables.first { it.layoutId == Slots.TITLE }
            .measure(
                constraints = constraints.copy(
                    minWidth = maxTitleWidth,
                    maxWidth = maxTitleWidth
                )
            )
        val height = max(startPlaceable?.height ?: 0, titlePlaceable.height)

        return layout(
            width = constraints.maxWidth,
            height = height
        ) {
            var currentX = 0
            startPlaceable?.let { placeable ->
                placeable.placeRelative(x = currentX, y = 0)
                currentX += placeable.width
            }

            // The content is centred against a taller icon. Otherwise it sits at the top, and a
            // shorter icon stays top-aligned at y = 0.
            titlePlaceable.placeRelative(
                x = currentX,
                y = if ((startPlaceable?.height ?: 0) > titlePlaceable.height) {
                    startPlaceable!!.centerVertically(titlePlaceable)
                } else {
                    0
                }
            )
        }
    }
}

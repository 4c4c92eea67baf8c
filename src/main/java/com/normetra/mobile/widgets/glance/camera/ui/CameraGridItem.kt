/*
 * Draws one lazy-grid cell: invoke fetches the camera at the given index and renders it through
 * CameraListItem, wrapped in a Box padded by itemPadding on all sides.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Box
import androidx.glance.layout.padding

internal class CameraGridItem(
    private val items: List<CameraUiModel>,
    private val itemPadding: Dp,
    private val itemSize: DpSize,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        Box(
            modifier = GlanceModifier.padding(itemPadding)
        ) {
            CameraListItem(
                camera = item,
                cellSize = itemSize,
            )
        }
    }
}

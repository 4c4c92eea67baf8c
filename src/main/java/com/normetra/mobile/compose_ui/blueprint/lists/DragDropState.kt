package com.normetra.mobile.compose_ui.blueprint.lists

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlinx.coroutines.channels.Channel

/**
 * Drag state of a [ReorderableColumn]: which of the first [numberOfItems] items is dragged and how
 * far. Passing the middle of another item moves the dragged one there through [onMove]; dragging
 * past an edge of the list asks for a scroll through [scrollChannel].
 */
class DragDropState(
    private val state: LazyListState,
    private val numberOfItems: Int,
    private val onMove: (Int, Int) -> Unit,
    private val onDragStop: () -> Unit,
) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    /** Scroll distances for the list, in pixels. */
    val scrollChannel = Channel<Float>()

    private var draggedDistance by mutableFloatStateOf(0f)
    private var draggingItemInitialOffset by mutableIntStateOf(0)

    private val draggingItemInfo: LazyListItemInfo?
        get() = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /** Distance between where the dragged item is laid out and where the finger holds it. */
    private val draggingItemOffset: Float
        get() = draggingItemInfo?.let { draggingItemInitialOffset + draggedDistance - it.offset } ?: 0f

    fun onDragStart(offset: Offset, onStarted: () -> Unit) {
        itemAt(offset.y)?.let {
            draggingItemIndex = it.index
            draggingItemInitialOffset = it.offset
            onStarted()
        }
    }

    fun onDrag(offset: Offset) {
        draggedDistance += offset.y
        val draggingItem = draggingItemInfo ?: return
        val startOffset = draggingItem.offset + draggingItemOffset
        val endOffset = startOffset + draggingItem.size
        val target = itemAt(startOffset + draggingItem.size / 2f)?.takeIf { it.index != draggingItem.index }
        if (target != null) {
            onMove(draggingItem.index, target.index)
            draggingItemIndex = target.index
        } else {
            val overscroll = when {
                draggedDistance > 0 -> (endOffset - state.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
                draggedDistance < 0 -> (startOffset - state.layoutInfo.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
            }
            if (overscroll != 0f) scrollChannel.trySend(overscroll)
        }
    }

    fun onDragInterrupted() {
        if (draggingItemIndex != null) onDragStop()
        draggingItemIndex = null
        draggedDistance = 0f
        draggingItemInitialOffset = 0
    }

    /** Moves the dragged item's layer to where the finger holds it. */
    fun draggableItemBlock(): GraphicsLayerScope.() -> Unit = { translationY = draggingItemOffset }

    private fun itemAt(y: Float): LazyListItemInfo? =
        state.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index < numberOfItems && y.toInt() in it.offset..(it.offset + it.size)
        }
}

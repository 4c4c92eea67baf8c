/*
 * Shows a list in a LazyColumn where a long press on the column starts a drag that reorders rows,
 * and reports the new order when the drag stops. The composable keeps its own copy of the list in
 * state, and gestures on the whole column go to a DragDropState. That state calls back onMove,
 * which splices the copy, and onDragStop, which hands the copy to onReordered. Scroll amounts sent
 * on the state's scrollChannel are applied to the shared LazyListState by a coroutine. While a row
 * is the dragged index, it is drawn lifted and shadowed.
 */
package com.normetra.mobile.compose_ui.blueprint.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun <T> ReorderableColumn(
    modifier: Modifier = Modifier,
    originalList: List<T>,
    onItemClicked: (T) -> Unit = {},
    itemLayout: @Composable (T, Modifier) -> Unit,
    onReordered: (List<T>) -> Unit,
) {
    // Mutable state seeded with the original list; reorders replace it with a reordered copy
    val list = remember(originalList) { mutableStateOf(originalList) }
    // The count is read only from originalList, and rememberDragDropState keys on it, so a
    // later change in size creates a new DragDropState.
    val draggableItemsNum = remember(originalList) { derivedStateOf { originalList.size } }
    // One LazyListState is shared by the LazyColumn and the DragDropState, so the drag logic and
    // the list act on the same scroll position.
    val dragDropListState = rememberLazyListState()
    val haptic = LocalHapticFeedback.current
    val dragDropState = rememberDragDropState(
        lazyListState = dragDropListState,
        draggableItemsNum = draggableItemsNum.value,
        onMove = remember(haptic, list) {
            { fromIndex, toIndex ->
                list.value = list.value.toMutableList().apply {
                    // A new list is assigned instead of mutating the current one, so the state
                    // sees a new value. For example, [A,B,C,D] moved from 0 to 2 first becomes
                    // [B,C,D], and inserting at 2 gives [B,C,A,D].
                    add(toIndex, removeAt(fromIndex))
                }
                // Haptic feedback fires on each individual move, not only once per drag.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        },
        onDragStop = remember(onReordered, list) {
            { onReordered(list.value) }
        }
    )

    // The drag modifier sits on the whole column rather than on each row, so one gesture detector
    // serves every item.
    LazyColumn(
        modifier = modifier.dragContainer(dragDropState, haptic)
            .background(SsTheme.colors.bgPageVar),
        state = dragDropListState
    ) {
        draggableItems(
            items = list.value,
            dragDropState = dragDropState,
        ) { modifier, item ->
            itemLayout(
                item,
                modifier
                    .clickable {
                        // The click passes the item value, not its index, so the callback stays
                        // correct after reordering.
                        onItemClicked(item)
                    }
            )
        }
    }
}

private fun Modifier.dragContainer(
    dragDropState: DragDropState,
    haptic: HapticFeedback,
): Modifier {
    // pointerInput is keyed on dragDropState, so the gesture detector restarts whenever a new
    // state is created, for example when the item count changes.
    return then(
        pointerInput(dragDropState) {
            detectDragGesturesAfterLongPress(
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset = offset)
                },
                onDragStart = { offset ->
                    dragDropState.onDragStart(offset) {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                },
                onDragEnd = { dragDropState.onDragInterrupted() },
                onDragCancel = { dragDropState.onDragInterrupted() }
            )
        }
    )
}

@Composable
private fun rememberDragDropState(
    lazyListState: LazyListState,
    onMove: (Int, Int) -> Unit,
    onDragStop: () -> Unit = {},
    draggableItemsNum: Int,
): DragDropState {
    // Keyed on lazyListState and the item count; onMove and onDragStop are read through updated
    // state, so the latest callbacks are always invoked.
    val currentOnMove = rememberUpdatedState(onMove)
    val currentOnDragStop = rememberUpdatedState(onDragStop)
    val dragDropState = remember(lazyListState, draggableItemsNum) {
        DragDropState(
            onMove = { fromIndex, toIndex -> currentOnMove.value(fromIndex, toIndex) },
            onDragStop = { currentOnDragStop.value() },
            numberOfItems = draggableItemsNum,
            state = lazyListState
        )
    }
    // Forwards scroll requests from the drag state to the list
    LaunchedEffect(dragDropState) {
        // receive suspends until a value arrives. The loop ends only when the effect is cancelled,
        // either on leaving composition or when dragDropState changes.
        while (true) {
            val diff = dragDropState.scrollChannel.receive()
            lazyListState.scrollBy(diff)
        }
    }
    return dragDropState
}

private fun <T> LazyListScope.draggableItems(
    items: List<T>,
    dragDropState: DragDropState,
    content: @Composable (Modifier, T) -> Unit
) {
    itemsIndexed(items = items) { index, item ->
        val dragModifier = if (dragDropState.draggingItemIndex == index) {
            // A higher zIndex draws the dragged row above its neighbours, and graphicsLayer
            // applies the transform block supplied by the drag state.
            Modifier
                .zIndex(1f)
                .graphicsLayer(dragDropState.draggableItemBlock())
                .shadow(5.dp)
        } else {
            Modifier
        }

        content(dragModifier, item)

        // Divider between items, spacer after the last one
        if (index < items.lastIndex) {
            Divider(
                color = SsTheme.colors.borderLow,
            )
        } else {
            Spacer(modifier = Modifier.height(SsTheme.spacing.l))
        }
    }
}

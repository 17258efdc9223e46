/*
 * Attaches long-press-then-drag reordering to list rows by turning vertical drag distance into a
 * target index in a shared DragDropState. Both modifiers use the same mapping, and they commit the
 * move only when the drag ends, not when it is cancelled.
 */
package com.belsaria.classmanager.util

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.roundToInt

@Composable
fun <T> rememberDragDropState(
    list: List<T>,
    onMove: (Int, Int) -> Unit
): DragDropState<T> {
    // A new state is created when the list key changes by equality; onMove is the one captured
    // when that state was created.
    return remember(list) { DragDropState(list, onMove) }
}

fun Modifier.dragAndDropItem(
    dragDropState: DragDropState<*>,
    index: Int
): Modifier = this.pointerInput(dragDropState, index) {
    detectDragGesturesAfterLongPress(
        onDragStart = { dragDropState.startDrag(index) },
        onDragEnd = { dragDropState.commitMove(); dragDropState.stopDrag() },
        onDragCancel = { dragDropState.stopDrag() },
        onDrag = { change, dragAmount ->
            change.consumeAllChanges()
            dragDropState.dragOffsetY += dragAmount.y

            // simple mapping of drag delta to target index
            val threshold = 120f
            val delta = (dragDropState.dragOffsetY / threshold).roundToInt()
            val current = dragDropState.draggedIndex ?: index
            val newTarget = (current + delta).coerceIn(0, dragDropState.list.size - 1)
            dragDropState.updateDropTarget(newTarget)
        }
    )
}

fun Modifier.dragHandle(
    dragDropState: DragDropState<*>,
    index: Int
): Modifier = this.pointerInput(dragDropState, index) {
    detectDragGesturesAfterLongPress(
        onDragStart = { dragDropState.startDrag(index) },
        onDragEnd = { dragDropState.commitMove(); dragDropState.stopDrag() },
        onDragCancel = { dragDropState.stopDrag() },
        onDrag = { change, dragAmount ->
            change.consumeAllChanges()
            dragDropState.dragOffsetY += dragAmount.y

            val threshold = 120f
            val delta = (dragDropState.dragOffsetY / threshold).roundToInt()
            val current = dragDropState.draggedIndex ?: index
            val newTarget = (current + delta).coerceIn(0, dragDropState.list.size - 1)
            dragDropState.updateDropTarget(newTarget)
        }
    )
}

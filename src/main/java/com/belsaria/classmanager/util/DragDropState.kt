/*
 * Holds the state of one drag-to-reorder gesture as Compose state, so UI that reads it recomposes
 * as it changes. A drag calls startDrag, then updateDropTarget as the pointer moves, then
 * commitMove and stopDrag. commitMove reports the move through onMove only when both indices are
 * set, differ and lie inside list, and it leaves the reset to stopDrag.
 */
package com.belsaria.classmanager.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DragDropState<T>(
    val list: List<T>,
    val onMove: (Int, Int) -> Unit
) {
    var draggedIndex by mutableStateOf<Int?>(null)
    var dragOffsetY by mutableStateOf(0f)
    var isDragging by mutableStateOf(false)
    var dragActive by mutableStateOf(false)
    var dropTargetIndex by mutableStateOf<Int?>(null)

    fun startDrag(index: Int) {
        draggedIndex = index
        isDragging = true
        dragActive = true
        dropTargetIndex = index
    }

    fun updateDropTarget(to: Int) {
        dropTargetIndex = to
    }

    fun commitMove() {
        val from = draggedIndex
        val to = dropTargetIndex
        if (from != null && to != null && from != to && from in list.indices && to in list.indices) {
            onMove(from, to)
        }
    }

    fun stopDrag() {
        draggedIndex = null
        dragOffsetY = 0f
        isDragging = false
        dragActive = false
        dropTargetIndex = null
    }
}

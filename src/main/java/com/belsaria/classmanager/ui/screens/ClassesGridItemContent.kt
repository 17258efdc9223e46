/*
 * Draws the grid cell at an index as a class card and passes that class's id to onClassClick when
 * the card is clicked.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ClassesGridItemContent(
    private val items: List<ClassGridItem>,
    private val onClassClick: (Long) -> Unit
) {

    // The scope parameter keeps the lazy grid item content signature.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items, or this throws.
        val classGridItem = items[index]
        ClassGridItemCard(
            classGridItem.grade,
            classGridItem.name,
            classGridItem.year,
            classGridItem.color
        ) {
            onClassClick(classGridItem.id)
        }
    }
}

/*
 * Maps a grid index to a span by calling span on the item at that index, with the given scope as
 * receiver.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ClassesGridSpan(
    private val span: LazyGridItemSpanScope.(ClassGridItem) -> GridItemSpan,
    private val items: List<ClassGridItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}

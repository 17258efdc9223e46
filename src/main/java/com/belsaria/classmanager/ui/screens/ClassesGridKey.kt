/*
 * Maps a grid index to the key that key computes for the item at that index.
 */
package com.belsaria.classmanager.ui.screens

class ClassesGridKey(
    private val key: (ClassGridItem) -> Any,
    private val items: List<ClassGridItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

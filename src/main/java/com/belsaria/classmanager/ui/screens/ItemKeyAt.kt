package com.belsaria.classmanager.ui.screens

// Maps a list index to the key of the item at that index.
private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items; key must not return null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

package com.belsaria.classmanager.ui.screens

// Maps a list index to the content type of the item at that index.
private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items; a null content type is
     * allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

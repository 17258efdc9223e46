/*
 * Turns a list index into the content type that the given function computes for the item at that
 * index.
 */
package com.belsaria.classmanager.ui.screens

class RecordNondiContentTypeFromItems(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Turns a per-item content-type function into one that takes an index into items.
 */
package com.belsaria.classmanager.ui.screens

class ClassesGridContentType(
    private val contentType: (ClassGridItem) -> Any?,
    private val items: List<ClassGridItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

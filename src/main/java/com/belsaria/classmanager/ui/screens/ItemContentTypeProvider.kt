/*
 * Maps a list index to the content type of the student at that position.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.Student

internal class ItemContentTypeProvider(
    private val contentType: (Student) -> Any?,
    private val items: List<Student>
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

    override fun invoke(index: Any?): Any? {
        // A non-Number index throws ClassCastException, and a Double such as 2.7 truncates to 2.
        return invoke((index as Number).toInt())
    }
}

/*
 * Maps a list index to the key of the student at that position.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.Student

internal class ItemKeyProvider(
    private val key: (Student) -> Any?,
    private val items: List<Student>
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? {
        return key(items[index])
    }

    override fun invoke(index: Any?): Any? {
        // A non-Number index throws ClassCastException.
        return invoke((index as Number).toInt())
    }
}

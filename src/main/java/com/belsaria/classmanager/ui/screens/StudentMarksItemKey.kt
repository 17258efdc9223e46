/*
 * Builds list item keys by passing each index and its item to a supplied key function.
 */
package com.belsaria.classmanager.ui.screens

class StudentMarksItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Any?) -> Any {
    public operator fun invoke(index: Int): Any {
        return key(index, items.get(index))
    }

    public override fun invoke(p1: Any?): Any {
        // A non-numeric argument throws ClassCastException from this cast.
        return invoke((p1 as Number).toInt())
    }
}

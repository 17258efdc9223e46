/*
 * Turns a list index into the key that the given function computes for that item.
 */
package com.belsaria.classmanager.ui.screens

class RecordNondiKeyFromItems(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

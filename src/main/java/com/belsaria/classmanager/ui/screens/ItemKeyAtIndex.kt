/*
 * Turns a per-item key function into a lookup by index over a given item list.
 */
package com.belsaria.classmanager.ui.screens

class ItemKeyAtIndex(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

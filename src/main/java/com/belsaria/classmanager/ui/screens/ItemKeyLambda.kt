/*
 * Turns an (index, item) key function into an index-only one by reading items[index].
 */
package com.belsaria.classmanager.ui.screens

class ItemKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}

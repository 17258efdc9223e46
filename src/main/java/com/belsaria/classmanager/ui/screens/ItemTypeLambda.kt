package com.belsaria.classmanager.ui.screens

class ItemTypeLambda(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the same bounds check as ItemKeyLambda, even though the value is
        // unused.
        items[index]
        return null // No content type is set for these items
    }
}

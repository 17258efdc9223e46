package com.belsaria.classmanager.ui.screens

class StudentMarksItemContentType(private val items: List<Any?>) : (Any?) -> Any? {
    // Items carry no content type; the lookup only checks the index.
    public operator fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index, although the item itself is not used.
        items.get(index)
        return null
    }

    public override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }
}

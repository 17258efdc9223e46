package com.belsaria.classmanager.ui.screens

/**
 * Returns null for every item, so no item gets a key or type of its own.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}

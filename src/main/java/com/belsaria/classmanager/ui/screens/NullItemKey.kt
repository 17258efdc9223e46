package com.belsaria.classmanager.ui.screens

/**
 * Function that returns null for every item, so no item gets a key or type of its own.
 */
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Always yields null, so any index passed in, of any type, gets no key and nothing is thrown.
     */
    override fun invoke(index: Any?): Nothing? = null
}

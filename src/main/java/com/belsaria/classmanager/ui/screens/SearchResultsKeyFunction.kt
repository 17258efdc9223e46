/*
 * Maps a list index to a key by applying the key function to the item at that index.
 */
package com.belsaria.classmanager.ui.screens

/**
 * Key function for search results
 */
class SearchResultsKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The list is indexed at call time, so an index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

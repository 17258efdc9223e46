package com.belsaria.classmanager.ui.screens

/**
 * Content type function for search results
 */
class SearchResultsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items of one content type can reuse each other's composition, so the type should follow
        // item layout.
        return contentType(items[index])
    }
}

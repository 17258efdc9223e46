package com.belsaria.classmanager.ui.screens

/**
 * Default content type function for search results
 */
object SearchResultsDefaultContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all rows in one content type.
     */
    override fun invoke(item: Any?): Any? = null
}

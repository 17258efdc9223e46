package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.CceStudentReport

/** Maps a list index to the content type of the report at that index. */
internal class CceReportContentType(
    private val contentType: Function1<CceStudentReport?, String?>,
    private val items: List<CceStudentReport>
) : Function1<Int, Any?> {
    /**
     * The content type comes from the report itself, so rows of the same type can reuse each
     * other's layout.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}

package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.CceStudentReport

/** Maps a list index to the lazy-list key of the report at that index. */
internal class CceReportKey(
    private val key: Function1<CceStudentReport, Long?>,
    private val items: List<CceStudentReport>
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException if the index is past the end of the list.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}

package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceItemUiModel

/** Content type of a student row; no specific type is used. */
internal class AttendanceEntryItemsContentType(
    private val items: List<StudentAttendanceItemUiModel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reads the item only for the bounds check; every row shares the null content type.
        items[index]
        return null
    }
}

package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceItemUiModel

/** Maps a list index to the lazy-list key of the student at that index. */
internal class AttendanceEntryItemsKey(
    private val key: Function2<Int, StudentAttendanceItemUiModel?, Long?>,
    private val items: List<StudentAttendanceItemUiModel>
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException if the list shrank below the index; the key function
     * receives both index and item.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}

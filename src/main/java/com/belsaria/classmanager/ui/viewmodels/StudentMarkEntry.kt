package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.TestMarks

/**
 * Data class to represent student mark entry state
 */
data class StudentMarkEntry(
    val student: Student,
    var attendanceStatus: Boolean = true,
    var scoredMarks: String = "", // String for text input, converted to Double when saving
    val initialMarks: Double? = null, // To track changes
    var percentage: Float? = null,
    val testMaxMarks: Double // Max marks, used for validation
) {
    /**
     * A blank or non-numeric entry parses to null, so it matches an initial value of null as
     * unchanged.
     */
    val hasChanged: Boolean
        get() = scoredMarks.toDoubleOrNull() != initialMarks || !attendanceStatus // An absent entry always counts as changed
    
    /**
     * Unparsable input never counts as excess; a mark equal to the maximum is allowed.
     */
    val hasExcessMarks: Boolean
        get() = scoredMarks.toDoubleOrNull()?.let { it > testMaxMarks } ?: false
    
    /**
     * Returns null whenever the text does not parse, even for an absent student, so such entries
     * produce no record.
     */
    fun toTestMarks(testId: Long): TestMarks? {
        val marks = scoredMarks.toDoubleOrNull()
        return if (marks != null) {
            TestMarks(
                testId = testId,
                studentId = student.id,
                attendanceStatus = attendanceStatus,
                marksObtained = marks
            )
        } else {
            null
        }
    }
}

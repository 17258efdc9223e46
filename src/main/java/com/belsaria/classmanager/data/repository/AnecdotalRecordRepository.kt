/*
 * Keeps anecdotal notes per student, subject, subject type and semester on top of
 * AnecdotalRecordDao. addRecord enforces a cap of four and non-blank text, then inserts with the
 * DAO's next index and a timestamp. deleteRecord removes a note and renumbers the rest to 1…n.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.AnecdotalRecordDao
import com.belsaria.classmanager.data.model.AnecdotalRecord
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow

class AnecdotalRecordRepository(private val dao: AnecdotalRecordDao) {

    /**
     * Timestamps are stored as ISO local date-time text, with no zone or offset.
     */
    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    suspend fun addRecord(
        studentId: Long,
        classId: Long,
        subjectId: Long,
        subjectType: String,
        semester: String,
        text: String
    ): Result<AnecdotalRecord> {
        val currentCount = dao.countRecordsForSubject(studentId, subjectId, subjectType, semester)
        // The cap is checked before the text, so a full subject reports the cap even when the text
        // is blank.
        if (currentCount >= 4) {
            return Result.failure(IllegalStateException("Maximum 4 records allowed per subject per semester."))
        }
        if (text.isBlank()) {
            return Result.failure(IllegalArgumentException("Record text cannot be blank."))
        }

        val nextIndex = dao.nextRecordIndex(studentId, subjectId, subjectType, semester)
        val record = AnecdotalRecord(
            studentId = studentId,
            classId = classId,
            subjectId = subjectId,
            subjectType = subjectType,
            semester = semester,
            recordIndex = nextIndex,
            text = text.trim(),
            createdAt = LocalDateTime.now().format(formatter)
        )
        // The returned copy carries the Long from the insert as its id, and its text is trimmed.
        val insertedId = dao.insertRecord(record)
        return Result.success(record.copy(id = insertedId))
    }

    fun getRecordsForSubject(
        studentId: Long,
        subjectId: Long,
        subjectType: String,
        semester: String
    ): Flow<List<AnecdotalRecord>> =
        dao.getRecordsForSubject(studentId, subjectId, subjectType, semester)

    fun getAllForStudentAndSemester(studentId: Long, semester: String): Flow<List<AnecdotalRecord>> =
        dao.getAllForStudentAndSemester(studentId, semester)

    suspend fun getAllForStudentAndSemesterOnce(
        studentId: Long,
        semester: String
    ): List<AnecdotalRecord> =
        dao.getAllForStudentAndSemesterOnce(studentId, semester)

    suspend fun deleteRecord(record: AnecdotalRecord): Result<Unit> {
        dao.deleteRecord(record)
        // Re-index remaining records so they stay contiguous (1…n)
        val remaining = dao.getRecordsForSubjectOnce(
            record.studentId, record.subjectId, record.subjectType, record.semester
        )
        // Indices follow list order, so rows returned with indices 1, 3, 4 get 1, 2, 3, and only
        // two rows are written.
        remaining.forEachIndexed { i, r ->
            val expected = i + 1
            if (r.recordIndex != expected) {
                // Each rewrite reuses insertRecord on a copy that keeps its id and changes only
                // the index.
                dao.insertRecord(r.copy(recordIndex = expected))
            }
        }
        // Always returns success, because DAO exceptions propagate instead of becoming a failure
        // Result.
        return Result.success(Unit)
    }
}

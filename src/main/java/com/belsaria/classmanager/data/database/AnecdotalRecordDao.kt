/*
 * Declares Room access to anecdotal records, filtered by student and semester and optionally
 * narrowed to one subject given by both subjectId and subjectType. Reads come in pairs: a Flow
 * version that re-emits as the table changes and a suspend Once version that returns one snapshot,
 * both ordered with the newest timestamp first. The count and next-index queries use the same
 * four-part filter as the per-subject reads, so recordIndex values are numbered within one
 * student, subject, subject type and semester.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belsaria.classmanager.data.model.AnecdotalRecord
import kotlinx.coroutines.flow.Flow

/**
 * CRUD operations for anecdotal records.
 */
@Dao
interface AnecdotalRecordDao {

    /**
     * With REPLACE, a record that clashes with a stored row's unique key overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(record: AnecdotalRecord): Long

    @Delete
    suspend fun deleteRecord(record: AnecdotalRecord)

    /**
     * Deletes by id alone, without a loaded record; an unknown id leaves the table unchanged.
     */
    @Query("DELETE FROM anecdotal_records WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("SELECT * FROM anecdotal_records WHERE studentId = :studentId AND semester = :semester ORDER BY timestamp DESC")
    fun getAllForStudentAndSemester(studentId: Long, semester: String): Flow<List<AnecdotalRecord>>

    @Query("SELECT * FROM anecdotal_records WHERE studentId = :studentId AND semester = :semester ORDER BY timestamp DESC")
    suspend fun getAllForStudentAndSemesterOnce(studentId: Long, semester: String): List<AnecdotalRecord>

    /**
     * A subjectId only matches together with its subjectType, so equal ids under different types
     * stay separate.
     */
    @Query("SELECT * FROM anecdotal_records WHERE studentId = :studentId AND subjectId = :subjectId AND subjectType = :subjectType AND semester = :semester ORDER BY timestamp DESC")
    fun getRecordsForSubject(studentId: Long, subjectId: Long, subjectType: String, semester: String): Flow<List<AnecdotalRecord>>

    @Query("SELECT * FROM anecdotal_records WHERE studentId = :studentId AND subjectId = :subjectId AND subjectType = :subjectType AND semester = :semester ORDER BY timestamp DESC")
    suspend fun getRecordsForSubjectOnce(studentId: Long, subjectId: Long, subjectType: String, semester: String): List<AnecdotalRecord>

    /**
     * Uses the same filter as getRecordsForSubject, so the result equals that list's size at the
     * moment of the call.
     */
    @Query("SELECT COUNT(*) FROM anecdotal_records WHERE studentId = :studentId AND subjectId = :subjectId AND subjectType = :subjectType AND semester = :semester")
    suspend fun countRecordsForSubject(studentId: Long, subjectId: Long, subjectType: String, semester: String): Int

    /**
     * Returns the next index, MAX(recordIndex) + 1, or 1 when no record matches; e.g. existing
     * indexes 1,2,4 give 5.
     */
    @Query("SELECT COALESCE(MAX(recordIndex), 0) + 1 FROM anecdotal_records WHERE studentId = :studentId AND subjectId = :subjectId AND subjectType = :subjectType AND semester = :semester")
    suspend fun nextRecordIndex(studentId: Long, subjectId: Long, subjectType: String, semester: String): Int
}

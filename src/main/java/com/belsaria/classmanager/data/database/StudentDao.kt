/*
 * Declares the Room queries for student records and their per-month roll history. Removal is a
 * soft delete: softDeleteStudent clears isActive and records when, by whom and why, restoreStudent
 * reverses most of that, and the active and inactive queries split rows on isActive and deletedAt,
 * while only deleteStudentById removes the row. Monthly rosters join students to
 * student_roll_history on studentId, so a student appears in a month only after insertRollHistory
 * has stored a row for that class and month. Flow queries re-emit whenever the tables they read
 * change, while suspend and plain functions read once.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentRollHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface StudentDao {
    // --- Basic Student CRUD ---

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertStudent(student: Student): Long

    @Update
    suspend fun updateStudent(student: Student)

    @Query("SELECT * FROM students WHERE classId = :classId")
    fun getAllStudentsForClass(classId: Long): Flow<List<Student>>

    /**
     * A row counts as active only if isActive is 1 and deletedAt is NULL or an empty string, so
     * either flag alone hides a student; with isActive holding only 0 or 1,
     * getInactiveStudentsForClass returns exactly the other rows of the class.
     */
    @Query("SELECT * FROM students WHERE classId = :classId AND isActive = 1 AND (deletedAt IS NULL OR deletedAt = '')")
    fun getActiveStudentsForClass(classId: Long): Flow<List<Student>>

    @Query("SELECT * FROM students WHERE classId = :classId AND isActive = 1 AND (deletedAt IS NULL OR deletedAt = '')")
    suspend fun getActiveStudentsForClassOnce(classId: Long): List<Student>

    @Query("SELECT * FROM students WHERE classId = :classId AND (isActive = 0 OR (deletedAt IS NOT NULL AND deletedAt != ''))")
    fun getInactiveStudentsForClass(classId: Long): Flow<List<Student>>

    /**
     * The row stays, isActive becomes 0 and the leaving details are overwritten with the given
     * values; a null classAdmissionDate clears that column, and an id matching no row changes
     * nothing.
     */
    @Query("UPDATE students SET isActive = 0, deletedAt = :deletedAt, deletedBy = :deletedBy, deletionReason = :reason, leftClass = :leftClass, remark = :remark, leftAcademicYear = :leftAcademicYear, `character` = :character, academicProgress = :academicProgress, classAdmissionDate = :classAdmissionDate WHERE id = :studentId")
    suspend fun softDeleteStudent(
        studentId: Long,
        deletedAt: String,
        deletedBy: String,
        reason: String,
        leftClass: String,
        remark: String,
        leftAcademicYear: String,
        character: String,
        academicProgress: String,
        classAdmissionDate: String?
    )

    /**
     * Clears the deletion and leaving fields and classAdmissionDate but keeps character and
     * academicProgress as the soft delete left them.
     */
    @Query("UPDATE students SET isActive = 1, deletedAt = NULL, deletedBy = NULL, deletionReason = NULL, leftClass = NULL, remark = NULL, leftAcademicYear = NULL, classAdmissionDate = NULL WHERE id = :studentId")
    suspend fun restoreStudent(studentId: Long)

    @Query("DELETE FROM students WHERE id = :studentId")
    suspend fun deleteStudentById(studentId: Long)

    // --- Global Student Operations ---

    @Query("SELECT * FROM students WHERE isActive = 1 AND deletedAt IS NULL AND classAdmissionDate IS NULL")
    fun getAllActiveStudents(): Flow<List<Student>>

    /**
     * Only a NULL deletedAt counts here, unlike the per-class queries that also accept an empty
     * string; a class with no active students gets no row rather than a zero count.
     */
    @Query("SELECT classId, COUNT(*) as count FROM students WHERE isActive = 1 AND deletedAt IS NULL GROUP BY classId")
    fun getActiveStudentCountsByClass(): Flow<List<ClassStudentCount>>

    /**
     * Room fills this by column name, so the query's aliases must stay classId and count.
     */
    data class ClassStudentCount(val classId: Long, val count: Int)

    /**
     * The three conditions are exactly those that getAllActiveStudents excludes, so each student
     * falls in one of the two lists.
     */
    @Query("SELECT * FROM students WHERE (isActive = 0 OR deletedAt IS NOT NULL OR classAdmissionDate IS NOT NULL)")
    fun getAllInactiveStudents(): Flow<List<Student>>

    /**
     * The inner join yields one row per matching history row, so a student with two history rows
     * for the same class and month appears twice, and an active student with none for that month
     * is left out.
     */
    @Transaction
    @Query("""
        SELECT s.*, r.rollNo as rollNo 
        FROM students s 
        INNER JOIN student_roll_history r ON s.id = r.studentId 
        WHERE r.classId = :classId AND r.monthYear = :monthYear
    """)
    fun getStudentsActiveInMonth(classId: Long, monthYear: String): Flow<List<Student>>

    // Same as getStudentsActiveInMonth, limited to active students
    @Transaction
    @Query("""
        SELECT s.*, r.rollNo as rollNo 
        FROM students s 
        INNER JOIN student_roll_history r ON s.id = r.studentId 
        WHERE r.classId = :classId AND r.monthYear = :monthYear AND s.isActive = 1
    """)
    /**
     * Adds s.isActive = 1 but, unlike the per-class active queries, does not look at deletedAt.
     */
    fun getStudentsActiveInMonthFixed(classId: Long, monthYear: String): Flow<List<Student>>

    /**
     * ABORT makes any constraint conflict throw and undo this insert, leaving existing history
     * untouched.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertRollHistory(rollHistory: StudentRollHistory)

    @Query("SELECT * FROM student_roll_history WHERE classId = :classId AND monthYear = :monthYear")
    fun getRollHistoryForMonth(classId: Long, monthYear: String): Flow<List<StudentRollHistory>>

    /**
     * One-time read of the same rows as getRollHistoryForMonth, for coroutine callers that need a
     * list rather than a stream.
     */
    @Query("SELECT * FROM student_roll_history WHERE classId = :classId AND monthYear = :monthYear")
    suspend fun getRollHistoryForMonthSync(classId: Long, monthYear: String): List<StudentRollHistory>

    /**
     * Returns null when no row matches; if several match, only one of them is returned.
     */
    @Query("SELECT * FROM student_roll_history WHERE studentId = :studentId AND monthYear = :monthYear")
    suspend fun getStudentRollForMonth(studentId: Long, monthYear: String): StudentRollHistory?

    @Query("SELECT * FROM students WHERE classId = :classId AND (genRegiNo LIKE '%' || :query || '%' OR rollNo LIKE '%' || :query || '%' OR firstName LIKE '%' || :query || '%' OR surname LIKE '%' || :query || '%')")
    fun searchStudents(classId: Long, query: String): Flow<List<Student>>

    @Query("SELECT id FROM students WHERE classId = :classId")
    suspend fun getStudentIdsByClassId(classId: Long): List<Long>

    /**
     * Neither suspend nor Flow, so it blocks the calling thread; Room rejects it on the main
     * thread unless main-thread queries were allowed when the database was built.
     */
    @Query("SELECT * FROM students")
    fun getAllStudentsSync(): List<Student>

    @Query("SELECT * FROM students WHERE id = :studentId")
    fun getStudentById(studentId: Long): Flow<Student?>

    /**
     * The parameter is wrapped in %, so an empty string matches every non-NULL value, and % or _
     * typed by the user act as wildcards; SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM students WHERE genRegiNo LIKE '%' || :genRegiNo || '%'")
    fun searchStudentsByGeneralRegisterNumber(genRegiNo: String): Flow<List<Student>>

    @Query("SELECT * FROM students WHERE firstName LIKE '%' || :name || '%' OR fathersName LIKE '%' || :name || '%' OR mothersName LIKE '%' || :name || '%'")
    fun searchStudentsByName(name: String): Flow<List<Student>>

    @Query("SELECT * FROM students WHERE surname LIKE '%' || :surname || '%'")
    fun searchStudentsBySurname(surname: String): Flow<List<Student>>

    @Query("SELECT * FROM students WHERE dob = :dob")
    fun searchStudentsByDOB(dob: String): Flow<List<Student>>

    /**
     * Rebuilds dob, read as day in characters 1-2, month in 4-5 and year in 7-10, into
     * year-month-day text so string comparison follows date order; e.g. 15/08/2010 becomes
     * 2010-08-15, which lies BETWEEN 2010-01-01 and 2010-12-31. Both bounds must use that form and
     * are inclusive.
     */
    @Query("SELECT * FROM students WHERE substr(dob, 7, 4) || '-' || substr(dob, 4, 2) || '-' || substr(dob, 1, 2) BETWEEN :startDate AND :endDate")
    fun searchStudentsByDateRange(startDate: String, endDate: String): Flow<List<Student>>
}

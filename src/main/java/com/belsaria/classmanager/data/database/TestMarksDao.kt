/*
 * Room data access for test_marks rows, keyed by testId and studentId. It offers a bulk REPLACE
 * upsert, lookups of a single mark, observable Flow queries per test, per class, or per set of
 * test ids, and deletes scoped to a student or a test.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belsaria.classmanager.data.model.TestMarks
import kotlinx.coroutines.flow.Flow

@Dao
interface TestMarksDao {
    /**
     * REPLACE overwrites any existing row whose key conflicts, so saving a whole list both adds
     * new marks and updates existing ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateMarks(marks: List<TestMarks>)

    /**
     * The method returns null when the student has no mark for that test.
     */
    @Query("SELECT * FROM test_marks WHERE testId = :testId AND studentId = :studentId LIMIT 1")
    suspend fun getMarkForStudentAndTestOnce(studentId: Long, testId: Long): TestMarks?

    @Query("DELETE FROM test_marks WHERE testId = :testId AND studentId = :studentId")
    suspend fun deleteMark(testId: Long, studentId: Long)

    @Query("SELECT * FROM test_marks WHERE testId = :testId")
    fun getMarksForTest(testId: Long): Flow<List<TestMarks>>

    /**
     * The inner join drops marks whose testId has no matching row in tests.
     */
    @Query("SELECT tm.* FROM test_marks tm INNER JOIN tests t ON tm.testId = t.id WHERE t.classId = :classId")
    fun getMarksForClass(classId: Long): Flow<List<TestMarks>>

    /**
     * An empty id list matches no rows.
     */
    @Query("SELECT * FROM test_marks WHERE testId IN (:testIds)")
    fun getMarksByTestIds(testIds: List<Long>): Flow<List<TestMarks>>

    /**
     * This runs the same query as getMarkForStudentAndTestOnce, but takes testId first.
     */
    @Query("SELECT * FROM test_marks WHERE testId = :testId AND studentId = :studentId LIMIT 1")
    suspend fun getMarkForStudent(testId: Long, studentId: Long): TestMarks?

    @Query("DELETE FROM test_marks WHERE studentId = :studentId")
    suspend fun deleteMarksForStudent(studentId: Long)

    /**
     * Only the marks are removed here; the tests row itself stays.
     */
    @Query("DELETE FROM test_marks WHERE testId = :testId")
    suspend fun deleteMarksForTest(testId: Long)
}

/*
 * Room data access for tests and their marks. It inserts and updates test rows, offers Flow
 * queries that Room re-emits whenever the underlying tables change, and offers one-shot suspend
 * lookups. It also computes per-test statistics by left-joining tests to test_marks. Deletions of
 * one test or of a whole class's tests go through the transactional default methods, which clear
 * the test_marks rows before the tests they belong to.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import kotlinx.coroutines.flow.Flow

@Dao
interface TestDao {
    /**
     * REPLACE deletes any row with a conflicting key before inserting, and the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTest(test: Test): Long

    @Update
    suspend fun updateTest(test: Test)

    @Query("DELETE FROM tests WHERE id = :testId")
    suspend fun deleteTestById(testId: Long)

    @Query("DELETE FROM test_marks WHERE testId = :testId")
    suspend fun deleteTestMarksByTestId(testId: Long)

    /**
     * Both deletes run inside one Room transaction, so a failure part-way through leaves neither
     * the test nor its marks removed.
     */
    @Transaction
    suspend fun deleteTestAndAssociatedMarks(testId: Long) {
        deleteTestMarksByTestId(testId)
        deleteTestById(testId)
    }

    /**
     * The newest semester comes first, and within each semester the latest date comes first.
     */
    @Query("SELECT * FROM tests WHERE classId = :classId ORDER BY semester DESC, date DESC")
    fun getTestsForClass(classId: Long): Flow<List<Test>>

    @Query("SELECT * FROM tests WHERE classId = :classId AND semester = :semester ORDER BY date DESC")
    fun getTestsForClassBySemester(classId: Long, semester: String): Flow<List<Test>>

    @Query("SELECT * FROM tests WHERE classId = :classId")
    suspend fun getTestsForClassOnce(classId: Long): List<Test>

    @Query("SELECT * FROM tests WHERE id = :testId")
    fun getTestById(testId: Long): Flow<Test?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTestMarks(testMarks: TestMarks)

    @Query("SELECT * FROM test_marks WHERE testId = :testId")
    fun getTestMarks(testId: Long): Flow<List<TestMarks>>

    @Query("SELECT * FROM tests WHERE classId = :classId AND semester = :semester")
    suspend fun getTestsForClassAndSemesterOnce(classId: Long, semester: String): List<Test>

    /**
     * The WHERE and GROUP BY on one id yield at most one row. Because of the LEFT JOIN, a test
     * with no marks still yields a row, with avgMarks and topMarks null and studentCount 0, since
     * COUNT(tm.id) skips nulls.
     */
    @Query("""
        SELECT t.name as testName, 
               AVG(tm.marks) as avgMarks, 
               MAX(tm.marks) as topMarks,
               COUNT(tm.id) as studentCount
        FROM tests t
        LEFT JOIN test_marks tm ON t.id = tm.testId
        WHERE t.id = :testId
        GROUP BY t.id
    """)
    fun getTestSummary(testId: Long): Flow<List<TestSummary>>

    /**
     * One row per test in the class, carrying all test columns plus aggregates. As in
     * getTestSummary, a test with no marks shows a studentCount of 0 and null averages.
     */
    @Query("""
        SELECT t.*,
               AVG(tm.marks) as avgMarks,
               MAX(tm.marks) as topScore,
               COUNT(tm.id) as studentCount
        FROM tests t
        LEFT JOIN test_marks tm ON t.id = tm.testId
        WHERE t.classId = :classId
        GROUP BY t.id
        ORDER BY t.date DESC
    """)
    fun getTestsWithStatsForClass(classId: Long): Flow<List<TestWithStats>>

    @Query("SELECT id FROM tests WHERE classId = :classId")
    suspend fun getTestIdsByClassId(classId: Long): List<Long>

    @Query("DELETE FROM test_marks WHERE testId IN (:testIds)")
    suspend fun deleteTestMarksByTestIds(testIds: List<Long>)

    @Query("DELETE FROM tests WHERE classId = :classId")
    suspend fun deleteTestsByClassId(classId: Long)

    /**
     * The test ids are read before any delete, because test_marks rows are found only through
     * testId; once the tests are gone, their marks could no longer be matched to the class.
     */
    @Transaction
    suspend fun deleteTestsAndMarksByClassId(classId: Long) {
        val testIds = getTestIdsByClassId(classId)
        // A class with no tests skips the marks delete and runs only the tests delete.
        if (testIds.isNotEmpty()) {
            deleteTestMarksByTestIds(testIds)
        }
        deleteTestsByClassId(classId)
    }

}

/*
 * Forwards test-mark storage to TestMarksDao without changing arguments or results. Marks can be
 * read as live Flows per test, per class or for a list of tests, or fetched once per student and
 * test. Deletes work per student-test pair or remove every mark for a student or a test, and all
 * writes suspend.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.TestMarksDao
import com.belsaria.classmanager.data.model.TestMarks
import kotlinx.coroutines.flow.Flow

class TestMarksRepository(private val testMarksDao: TestMarksDao) {

    /**
     * Hands the whole list to the DAO in one call; an empty list is passed on as it is.
     */
    suspend fun insertOrUpdateMarks(marks: List<TestMarks>) {
        testMarksDao.insertOrUpdateMarks(marks)
    }

    fun getMarksForTest(testId: Long): Flow<List<TestMarks>> {
        return testMarksDao.getMarksForTest(testId)
    }

    fun getMarksForClass(classId: Long): Flow<List<TestMarks>> {
        return testMarksDao.getMarksForClass(classId)
    }

    /**
     * Maps onto the DAO's getMarksByTestIds, so results cover every test id in the list.
     */
    fun getMarksForTests(testIds: List<Long>): Flow<List<TestMarks>> {
        return testMarksDao.getMarksByTestIds(testIds)
    }

    suspend fun getMarkForStudent(testId: Long, studentId: Long): TestMarks? {
        return testMarksDao.getMarkForStudent(testId, studentId)
    }

    /**
     * Takes studentId first, the reverse of getMarkForStudent, so swapped arguments would look up
     * the wrong row.
     */
    suspend fun getMarkForStudentAndTestOnce(studentId: Long, testId: Long): TestMarks? {
        return testMarksDao.getMarkForStudentAndTestOnce(studentId, testId)
    }

    suspend fun deleteMark(testId: Long, studentId: Long) {
        testMarksDao.deleteMark(testId, studentId)
    }

    suspend fun deleteMarksForStudent(studentId: Long) {
        testMarksDao.deleteMarksForStudent(studentId)
    }

    suspend fun deleteMarksForTest(testId: Long) {
        testMarksDao.deleteMarksForTest(testId)
    }
}

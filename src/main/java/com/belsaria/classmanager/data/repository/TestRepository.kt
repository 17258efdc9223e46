/*
 * Exposes test and mark data to callers, mostly by passing each call straight through to the test
 * DAO and returning its result or Flow unchanged. The exception is getTestDetailsInfo, which
 * chains three observed queries: the test, then its class, then that class's school. It then
 * combines their fields into one TestDetailsInfo. Suspend methods return one result, while Flow
 * methods keep emitting as the data changes.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.ClassDao
import com.belsaria.classmanager.data.database.SchoolDao
import com.belsaria.classmanager.data.database.TestDao
import com.belsaria.classmanager.data.database.TestSummary
import com.belsaria.classmanager.data.database.TestWithStats
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestDetailsInfo
import com.belsaria.classmanager.data.model.TestMarks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull

/**
 * Only getTestDetailsInfo uses classDao and schoolDao; every other method relies on testDao alone.
 */
class TestRepository(private val testDao: TestDao, private val classDao: ClassDao, private val schoolDao: SchoolDao) {

    /**
     * Returns whatever Long the DAO insert produces, without checking or changing it.
     */
    suspend fun insertTest(test: Test): Long {
        return testDao.insertTest(test)
    }

    suspend fun insertTestMarks(testMarks: TestMarks) {
        testDao.insertTestMarks(testMarks)
    }

    fun getTestsForClass(classId: Long): Flow<List<Test>> {
        return testDao.getTestsForClass(classId)
    }

    fun getTestsForClassBySemester(classId: Long, semester: String): Flow<List<Test>> {
        return testDao.getTestsForClassBySemester(classId, semester)
    }

    /**
     * The Once variants suspend and return a single snapshot list instead of a Flow that keeps
     * emitting.
     */
    suspend fun getTestsForClassAndSemesterOnce(classId: Long, semester: String): List<Test> {
        return testDao.getTestsForClassAndSemesterOnce(classId, semester)
    }

    suspend fun updateTest(test: Test) {
        testDao.updateTest(test)
    }

    fun getTestById(testId: Long): Flow<Test?> {
        return testDao.getTestById(testId)
    }

    fun getTestsWithStatsForClass(classId: Long): Flow<List<TestWithStats>> {
        return testDao.getTestsWithStatsForClass(classId)
    }

    fun getTestDetailsInfo(testId: Long): Flow<TestDetailsInfo?> {
        // flatMapLatest cancels the inner class and school queries whenever the test re-emits, so
        // if the test's classId changes from 3 to 5, the class 3 query stops and class 5 is
        // observed.
        return testDao.getTestById(testId).flatMapLatest { test ->
            if (test == null) {
                flowOf(null) // No test, so no details
            } else {
                // A class emission with a new schoolId likewise cancels the previous school query.
                classDao.getClassById(test.classId).flatMapLatest { clazz ->
                    if (clazz == null) {
                        // If class is not found, we cannot proceed.
                        flowOf(null)
                    } else {
                        schoolDao.getSchoolById(clazz.schoolId).mapNotNull { // Emits nothing while the school is missing.
                            school ->
                            school?.let {
                                // The test comes from the outer emission, while className and
                                // schoolName come from the latest class and school emissions.
                                TestDetailsInfo(test = test, className = clazz.name, schoolName = it.name)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getTestSummary(testId: Long): Flow<List<TestSummary>> {
        return testDao.getTestSummary(testId)
    }

    fun getTestMarksList(testId: Long): Flow<List<TestMarks>> {
        return testDao.getTestMarks(testId)
    }

    suspend fun deleteTestAndAssociatedMarks(testId: Long) {
        testDao.deleteTestAndAssociatedMarks(testId)
    }

    suspend fun getTestsForClassOnce(classId: Long): List<Test> {
        return testDao.getTestsForClassOnce(classId)
    }
}

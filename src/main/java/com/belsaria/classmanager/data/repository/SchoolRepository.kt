/*
 * Wraps SchoolDao so callers reach school data through one object, forwarding each call and result
 * unchanged; list and single-school reads come as Flows, while writes and the one-time lookup
 * suspend.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.SchoolDao
import com.belsaria.classmanager.data.model.School
import kotlinx.coroutines.flow.Flow

class SchoolRepository(private val schoolDao: SchoolDao) {

    fun getAllSchools(): Flow<List<School>> {
        return schoolDao.getAllSchools()
    }

    suspend fun insertSchool(school: School): Long {
        return schoolDao.insertSchool(school)
    }

    suspend fun updateSchool(school: School) {
        schoolDao.updateSchool(school)
    }

    suspend fun deleteSchool(school: School) {
        schoolDao.deleteSchool(school)
    }

    /**
     * Single suspended lookup that yields null when the DAO finds no school for the id, unlike
     * getSchoolById, which hands back a Flow to collect.
     */
    suspend fun getSchoolByIdOnce(schoolId: Long): School? {
        return schoolDao.getSchoolByIdOnce(schoolId)
    }

    fun getSchoolById(schoolId: Long): Flow<School?> {
        return schoolDao.getSchoolById(schoolId)
    }
}

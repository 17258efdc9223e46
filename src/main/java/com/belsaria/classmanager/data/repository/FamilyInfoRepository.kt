/*
 * Exposes family-info reads and writes for a single student by handing each call straight to
 * FamilyInfoDao, with no caching or state of its own.
 */
package com.belsaria.classmanager.data.repository

import kotlinx.coroutines.flow.Flow
import com.belsaria.classmanager.data.database.FamilyInfoDao
import com.belsaria.classmanager.data.model.FamilyInfo

/**
 * Forwards calls to FamilyInfoDao; a student may have no family info, so the Flow value can be
 * null.
 */
class FamilyInfoRepository(private val familyInfoDao: FamilyInfoDao) {

    fun getFamilyInfoByStudentId(studentId: Long): Flow<FamilyInfo?> {
        return familyInfoDao.getFamilyInfoByStudentId(studentId)
    }

    /**
     * Returns the Long produced by the DAO insert.
     */
    suspend fun insertFamilyInfo(familyInfo: FamilyInfo): Long {
        return familyInfoDao.insertFamilyInfo(familyInfo)
    }

    suspend fun updateFamilyInfo(familyInfo: FamilyInfo) {
        familyInfoDao.updateFamilyInfo(familyInfo)
    }

    suspend fun deleteFamilyInfo(familyInfo: FamilyInfo) {
        familyInfoDao.deleteFamilyInfo(familyInfo)
    }

    /**
     * Removes the record by student ID alone, whereas deleteFamilyInfo needs the FamilyInfo object
     * itself.
     */
    suspend fun deleteFamilyInfoByStudentId(studentId: Long) {
        familyInfoDao.deleteFamilyInfoByStudentId(studentId)
    }
}

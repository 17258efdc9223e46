/*
 * Passes admission-info reads and writes straight through to AdmissionInfoDao and adds no logic of
 * its own. The lookup by student returns a Flow, while every change is a suspend call.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.AdmissionInfoDao
import com.belsaria.classmanager.data.model.AdmissionInfo
import kotlinx.coroutines.flow.Flow

class AdmissionInfoRepository(private val admissionInfoDao: AdmissionInfoDao) {

    fun getAdmissionInfoByStudentId(studentId: Long): Flow<AdmissionInfo?> =
        admissionInfoDao.getAdmissionInfoByStudentId(studentId)

    /**
     * Returns whatever Long the DAO's insert gives back.
     */
    suspend fun insertAdmissionInfo(info: AdmissionInfo): Long =
        admissionInfoDao.insertAdmissionInfo(info)

    suspend fun updateAdmissionInfo(info: AdmissionInfo) =
        admissionInfoDao.updateAdmissionInfo(info)

    suspend fun deleteAdmissionInfo(info: AdmissionInfo) =
        admissionInfoDao.deleteAdmissionInfo(info)

    suspend fun deleteAdmissionInfoByStudentId(studentId: Long) =
        admissionInfoDao.deleteAdmissionInfoByStudentId(studentId)
}

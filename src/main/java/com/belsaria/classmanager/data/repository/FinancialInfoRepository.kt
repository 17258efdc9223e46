package com.belsaria.classmanager.data.repository

import kotlinx.coroutines.flow.Flow
import com.belsaria.classmanager.data.database.FinancialInfoDao
import com.belsaria.classmanager.data.model.FinancialInfo

/**
 * The Flow value is null when a student has no financial record; deleting by student ID also
 * serves class deletion.
 */
class FinancialInfoRepository(private val financialInfoDao: FinancialInfoDao) {

    fun getFinancialInfo(studentId: Long): Flow<FinancialInfo?> {
        return financialInfoDao.getFinancialInfo(studentId)
    }

    suspend fun insertFinancialInfo(financialInfo: FinancialInfo) {
        financialInfoDao.insertFinancialInfo(financialInfo)
    }
    suspend fun deleteFinancialInfoByStudentId(studentId: Long) {
        financialInfoDao.deleteFinancialInfoByStudentId(studentId)
    }
}

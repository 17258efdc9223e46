package com.belsaria.classmanager.data.repository

import androidx.lifecycle.LiveData
import com.belsaria.classmanager.data.database.FinancialInfoDao
import com.belsaria.classmanager.data.model.FinancialInfo

/**
 * The LiveData value is null when a student has no financial record; deleting by student ID also
 * serves class deletion.
 */
class FinancialInfoRepository(private val financialInfoDao: FinancialInfoDao) {

    fun getFinancialInfo(studentId: Long): LiveData<FinancialInfo?> {
        return financialInfoDao.getFinancialInfo(studentId)
    }

    suspend fun insertFinancialInfo(financialInfo: FinancialInfo) {
        financialInfoDao.insertFinancialInfo(financialInfo)
    }
    suspend fun deleteFinancialInfoByStudentId(studentId: Long) {
        financialInfoDao.deleteFinancialInfoByStudentId(studentId)
    }
}

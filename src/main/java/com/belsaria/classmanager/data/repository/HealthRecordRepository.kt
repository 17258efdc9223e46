/*
 * Passes health-record calls straight to HealthRecordDao with no logic of its own. Reads come back
 * either as a Flow that callers collect over time or as a one-time suspended list, and every write
 * suspends, so callers must run them from a coroutine.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.HealthRecordDao
import com.belsaria.classmanager.data.model.HealthRecord
import kotlinx.coroutines.flow.Flow

class HealthRecordRepository(private val healthRecordDao: HealthRecordDao) {

    /**
     * Returns the Long from the DAO insert unchanged.
     */
    suspend fun insertHealthRecord(healthRecord: HealthRecord): Long {
        return healthRecordDao.insertHealthRecord(healthRecord)
    }

    fun getHealthRecords(studentId: Long): Flow<List<HealthRecord>> {
        return healthRecordDao.getHealthRecords(studentId)
    }

    suspend fun deleteHealthRecordsByStudentId(studentId: Long) {
        healthRecordDao.deleteHealthRecordsByStudentId(studentId)
    }

    suspend fun deleteHealthRecordById(id: Long) {
        healthRecordDao.deleteHealthRecordById(id)
    }

    suspend fun getHealthRecordsForStudentOnce(studentId: Long): List<HealthRecord> {
        return healthRecordDao.getHealthRecordsForStudentOnce(studentId)
    }

}

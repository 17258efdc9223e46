/*
 * Declares Room queries on health_records, each filtered by studentId or by row id. The insert
 * returns the new row id. The two SELECTs return the same rows in descending recordDate order: one
 * as a Flow that updates on table changes, the other as a single suspending read.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.belsaria.classmanager.data.model.HealthRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface HealthRecordDao {
    @Insert
    suspend fun insertHealthRecord(healthRecord: HealthRecord): Long

    @Query("SELECT * FROM health_records WHERE studentId = :studentId ORDER BY recordDate DESC")
    fun getHealthRecords(studentId: Long): Flow<List<HealthRecord>>

    @Query("SELECT * FROM health_records WHERE studentId = :studentId ORDER BY recordDate DESC")
    suspend fun getHealthRecordsForStudentOnce(studentId: Long): List<HealthRecord>

    @Query("DELETE FROM health_records WHERE id = :id")
    suspend fun deleteHealthRecordById(id: Long)

    @Query("DELETE FROM health_records WHERE studentId = :studentId")
    suspend fun deleteHealthRecordsByStudentId(studentId: Long)
}

/*
 * Declares the Room data-access contract for admission records looked up by studentId: inserts
 * replace on conflict, updates and deletes match the given record, and the read comes back as a
 * Flow that yields null when the student has no record.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belsaria.classmanager.data.model.AdmissionInfo
import kotlinx.coroutines.flow.Flow

/**
 * CRUD operations for admission/enrollment records.
 * Each student has at most one admission info record.
 */
@Dao
interface AdmissionInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdmissionInfo(admissionInfo: AdmissionInfo): Long

    @Update
    suspend fun updateAdmissionInfo(admissionInfo: AdmissionInfo)

    @Delete
    suspend fun deleteAdmissionInfo(admissionInfo: AdmissionInfo)

    @Query("SELECT * FROM admission_info WHERE studentId = :studentId")
    fun getAdmissionInfoByStudentId(studentId: Long): Flow<AdmissionInfo?>

    /**
     * Deletes by id alone, so no loaded record is needed; a studentId with no row simply deletes
     * nothing.
     */
    @Query("DELETE FROM admission_info WHERE studentId = :studentId")
    suspend fun deleteAdmissionInfoByStudentId(studentId: Long)
}

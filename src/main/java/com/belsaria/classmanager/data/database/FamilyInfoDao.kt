/*
 * Stores each student's family details in family_info, one row per call, keyed by its own id but
 * looked up and bulk-deleted by studentId. The single read is a Flow that emits null while a
 * student has no row.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belsaria.classmanager.data.model.FamilyInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface FamilyInfoDao {
    /**
     * Returns the rowid of the stored row; REPLACE overwrites any row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFamilyInfo(familyInfo: FamilyInfo): Long

    @Update
    suspend fun updateFamilyInfo(familyInfo: FamilyInfo)

    @Delete
    suspend fun deleteFamilyInfo(familyInfo: FamilyInfo)

    /**
     * If several rows share studentId, only the first one is emitted.
     */
    @Query("SELECT * FROM family_info WHERE studentId = :studentId")
    fun getFamilyInfoByStudentId(studentId: Long): Flow<FamilyInfo?>

    @Query("DELETE FROM family_info WHERE studentId = :studentId")
    suspend fun deleteFamilyInfoByStudentId(studentId: Long)
}

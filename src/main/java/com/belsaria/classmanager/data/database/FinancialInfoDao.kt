/*
 * Keeps one financial record per studentId lookup: a REPLACE insert, a Flow read that emits null
 * when the student has no record, and a delete of all of that student's rows.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belsaria.classmanager.data.model.FinancialInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface FinancialInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFinancialInfo(financialInfo: FinancialInfo)

    @Query("SELECT * FROM financial_info WHERE studentId = :studentId")
    fun getFinancialInfo(studentId: Long): Flow<FinancialInfo?>

    @Query("DELETE FROM financial_info WHERE studentId = :studentId")
    suspend fun deleteFinancialInfoByStudentId(studentId: Long)
}

/*
 * Declares Room access to the schools table: an insert returning the new row id, an update, a
 * delete, and reads of all schools or one by id. Each read comes both as a Flow and as a one-time
 * call. getAllSchoolsSync is neither suspend nor Flow, so it blocks its calling thread.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.belsaria.classmanager.data.model.School
import kotlinx.coroutines.flow.Flow

@Dao
interface SchoolDao {
    @Insert
    suspend fun insertSchool(school: School): Long

    @Query("SELECT * FROM schools")
    fun getAllSchools(): Flow<List<School>>

    @Query("SELECT * FROM schools")
    fun getAllSchoolsSync(): List<School>

    @Query("SELECT * FROM schools WHERE id = :schoolId")
    fun getSchoolById(schoolId: Long): Flow<School?>

    @Query("SELECT * FROM schools WHERE id = :schoolId")
    suspend fun getSchoolByIdOnce(schoolId: Long): School?

    @Update
    suspend fun updateSchool(school: School)

    @Delete
    suspend fun deleteSchool(school: School)
}

/*
 * Declares Room operations for a class's subjects, which are read back sorted by displayOrder.
 * insertSubjectsAndUpdateOrder reads the class's highest displayOrder and numbers new subjects
 * after it inside one transaction, so the read and the inserts see the same state.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belsaria.classmanager.data.model.Subject
import kotlinx.coroutines.flow.Flow

@Dao
interface SubjectDao {
    @Insert
    suspend fun insert(subject: Subject): Long

    @Update
    suspend fun update(subject: Subject)

    @Query("UPDATE subjects SET displayOrder = :displayOrder WHERE id = :subjectId")
    suspend fun updateDisplayOrder(subjectId: Long, displayOrder: Int)

    /**
     * Example: existing orders 0 to 4 give a max of 4, so two new subjects get 5 and 6; for a
     * class with no subjects MAX is null, the start is -1 and the first gets 0. The passed Subject
     * objects are changed in place, and a failed insert rolls back all of them.
     */
    @Transaction
    suspend fun insertSubjectsAndUpdateOrder(classId: Long, subjectsToInsert: List<Subject>) {
        // New subjects are appended after the current highest display order of the class
        var lastOrder = getMaxDisplayOrder(classId) ?: -1
        subjectsToInsert.forEach { subject ->
            lastOrder++
            subject.displayOrder = lastOrder
            insert(subject)
        }
    }

    @Query("SELECT MAX(displayOrder) FROM subjects WHERE classId = :classId")
    suspend fun getMaxDisplayOrder(classId: Long): Int?

    @Update
    suspend fun updateSubjects(subjects: List<Subject>)

    @Delete
    suspend fun delete(subject: Subject)

    @Query("SELECT * FROM subjects WHERE classId = :classId ORDER BY displayOrder ASC")
    fun getSubjectsForClass(classId: Long): Flow<List<Subject>>

    @Query("SELECT * FROM subjects WHERE classId = :classId ORDER BY displayOrder ASC")
    suspend fun getSubjectsForClassOnce(classId: Long): List<Subject>

    @Query("SELECT * FROM subjects WHERE id = :subjectId")
    fun getSubjectById(subjectId: Long): Flow<Subject?>

    @Query("DELETE FROM subjects WHERE classId = :classId")
    suspend fun deleteSubjectsByClassId(classId: Long)
}

/*
 * Reads and writes classes, subjects and the class_subject_cross_ref link table that ties them
 * together. Flow queries re-emit whenever their tables change, while suspend queries read once,
 * which is why getClassById and getClassByIdOnce coexist for the same lookup.
 */
package com.belsaria.classmanager.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.ClassSubjectCrossRef
import com.belsaria.classmanager.data.model.ClassWithSubjects
import com.belsaria.classmanager.data.model.Subject
import kotlinx.coroutines.flow.Flow

@Dao
interface ClassDao {
    /**
     * With REPLACE, an existing row that has the same key is removed before the new one is
     * inserted; the returned Long is the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClass(classEntity: Class): Long

    /**
     * Finds the row by primary key; if no row matches, nothing changes and no error is raised.
     */
    @Update
    suspend fun updateClass(classEntity: Class)

    @Query("SELECT * FROM classes ORDER BY createdAt DESC")
    fun getAllClasses(): Flow<List<Class>>

    /**
     * Emits null while no class has this id.
     */
    @Query("SELECT * FROM classes WHERE id = :classId")
    fun getClassById(classId: Long): Flow<Class?>

    // --- SUBJECT METHODS ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubject(subject: Subject): Long

    @Query("SELECT * FROM subjects ORDER BY name ASC")
    fun getAllSubjects(): Flow<List<Subject>>

    /**
     * If several subjects share the name, only the first row returned is used; null means none.
     */
    @Query("SELECT * FROM subjects WHERE name = :name")
    suspend fun getSubjectByName(name: String): Subject?

    @Update
    suspend fun updateSubject(subject: Subject)



    // --- RELATIONSHIP METHODS ---
    @Query("SELECT * FROM classes WHERE schoolId = :schoolId ORDER BY createdAt DESC")
    fun getClassesForSchool(schoolId: Long): Flow<List<Class>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClassSubjectCrossRef(crossRef: ClassSubjectCrossRef)

    /**
     * Removes the link only; the subject row itself stays.
     */
    @Query("DELETE FROM class_subject_cross_ref WHERE classId = :classId AND subjectId = :subjectId")
    suspend fun deleteClassSubjectCrossRef(classId: Long, subjectId: Long)

    /**
     * Clears every subject link of one class; a class with no links is a no-op.
     */
    @Query("DELETE FROM class_subject_cross_ref WHERE classId = :classId")
    suspend fun deleteClassSubjectCrossRefsByClassId(classId: Long)

    /**
     * Transaction makes the class row and its related subjects load in one snapshot; emits null
     * while the class is missing.
     */
    @Transaction
    @Query("SELECT * FROM classes WHERE id = :classId")
    fun getClassWithSubjects(classId: Long): Flow<ClassWithSubjects?>

    /**
     * One-shot form of getClassById for code that needs a single answer rather than a stream.
     */
    @Query("SELECT * FROM classes WHERE id = :classId")
    suspend fun getClassByIdOnce(classId: Long): Class?

    @Query("DELETE FROM classes WHERE id = :classId")
    suspend fun deleteClassById(classId: Long)
}

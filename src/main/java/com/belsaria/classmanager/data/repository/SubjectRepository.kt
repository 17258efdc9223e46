/*
 * Forwards subject storage to SubjectDao and adds display-order handling for subjects within a
 * class. New subjects are placed after the current highest displayOrder for their class, and
 * reordering rewrites displayOrder from list position before saving the whole batch.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.SubjectDao
import com.belsaria.classmanager.data.model.Subject
import kotlinx.coroutines.flow.Flow

class SubjectRepository(private val subjectDao: SubjectDao) {

    suspend fun insertSubject(subjectName: String, classId: Long, weeklyPeriods: Int? = null, teacher: String? = null, maxMarks: Int? = null) {
        // Puts the new subject after the class's last one: a highest displayOrder of 3 gives 4,
        // and a class with no subjects yields null, so -1 plus 1 puts the first subject at 0.
        val maxOrder = subjectDao.getMaxDisplayOrder(classId) ?: -1
        subjectDao.insert(
            Subject(
                name = subjectName,
                classId = classId,
                displayOrder = maxOrder + 1,
                weeklyPeriods = weeklyPeriods,
                teacher = teacher,
                maxMarks = maxMarks
            )
        )
    }

    suspend fun updateSubject(subject: Subject) {
        subjectDao.update(subject)
    }

    suspend fun deleteSubject(subject: Subject) {
        subjectDao.delete(subject)
    }

    fun getSubjectsForClass(classId: Long): Flow<List<Subject>> {
        return subjectDao.getSubjectsForClass(classId)
    }

    suspend fun getSubjectsForClassOnce(classId: Long): List<Subject> {
        return subjectDao.getSubjectsForClassOnce(classId)
    }

    suspend fun getSubjectById(subjectId: Long): Flow<Subject?> {
        return subjectDao.getSubjectById(subjectId)
    }

    suspend fun deleteSubjectsByClassId(classId: Long) {
        subjectDao.deleteSubjectsByClassId(classId)
    }

    /**
     * List position alone sets the sequence: [B, A] saves B as 0 and A as 1, whatever values they
     * held before.
     */
    suspend fun updateSubjectDisplayOrders(classId: Long, orderedSubjects: List<Subject>) {
        // First, update the display order of each subject
        val updatedSubjects = orderedSubjects.mapIndexed { index, subject ->
            subject.copy(displayOrder = index) // Set the new order based on its index in the list
        }
        // Then, save the updated list to the database
        subjectDao.updateSubjects(updatedSubjects)
    }

    /**
     * Saves subjects with the displayOrder values they already carry, so the caller must set those
     * values first.
     */
    suspend fun updateSubjectOrder(subjects: List<Subject>) {
        subjectDao.updateSubjects(subjects)
    }
    suspend fun getMaxDisplayOrder(classId: Long): Int? {
        return subjectDao.getMaxDisplayOrder(classId)
    }
}

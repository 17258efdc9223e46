package com.belsaria.classmanager.data.repository

import kotlinx.coroutines.flow.Flow
import com.belsaria.classmanager.data.database.AdmissionInfoDao
import com.belsaria.classmanager.data.database.AttendanceDao
import com.belsaria.classmanager.data.database.ClassDao
import com.belsaria.classmanager.data.database.FamilyInfoDao
import com.belsaria.classmanager.data.database.FinancialInfoDao
import com.belsaria.classmanager.data.database.HealthRecordDao
import com.belsaria.classmanager.data.database.StudentDao
import com.belsaria.classmanager.data.database.TestDao
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.ClassWithSubjects
import com.belsaria.classmanager.data.model.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds every per-student and per-class DAO so that deleting a class can also remove all data tied
 * to it.
 */
class ClassRepository(
    private val classDao: ClassDao,
    private val studentDao: StudentDao,
    private val attendanceDao: AttendanceDao,
    private val testDao: TestDao,
    private val familyInfoDao: FamilyInfoDao,
    private val admissionInfoDao: AdmissionInfoDao,
    private val financialInfoDao: FinancialInfoDao,
    private val healthRecordDao: HealthRecordDao
) {

    fun getAllClasses(): Flow<List<Class>> = classDao.getAllClasses()

    fun getClassWithSubjects(classId: Long): Flow<ClassWithSubjects?> {
        return classDao.getClassWithSubjects(classId)
    }

    fun getClassById(classId: Long): Flow<Class?> {
        return classDao.getClassById(classId)
    }

    /**
     * The once flag is never read; only the parameter list differs from the Flow overload, and
     * this version returns a single nullable snapshot.
     */
    suspend fun getClassById(classId: Long, once: Boolean): Class? {
        return classDao.getClassByIdOnce(classId)
    }

    suspend fun insertClass(schoolClass: Class): Long {
        return classDao.insertClass(schoolClass)
    }

    suspend fun updateClass(schoolClass: Class) {
        return classDao.updateClass(schoolClass)
    }

    fun getAllSubjects(): Flow<List<Subject>> = classDao.getAllSubjects()

    /**
     * Order matters: student IDs must be read before students are deleted, and each student's
     * child rows go before the student row. The class row is deleted last, after the attendance,
     * tests and subject links that point to it.
     */
    suspend fun deleteClassAndAllRelatedData(classId: Long) {
        // Runs on the IO dispatcher. The steps are separate DAO calls, so a failure partway
        // through leaves the earlier deletions already applied.
        withContext(Dispatchers.IO) {
            // 1. Obtenir la liste des ID de tous les élèves dans cette classe
            val studentIds = studentDao.getStudentIdsByClassId(classId)

            // 2. Pour chaque élève, supprimer en cascade toutes ses données spécifiques
            for (studentId in studentIds) {
                familyInfoDao.deleteFamilyInfoByStudentId(studentId)
                admissionInfoDao.deleteAdmissionInfoByStudentId(studentId)
                financialInfoDao.deleteFinancialInfoByStudentId(studentId)
                healthRecordDao.deleteHealthRecordsByStudentId(studentId)

                // Après avoir supprimé les données associées, supprimer l'élève lui-même
                studentDao.deleteStudentById(studentId)
            }

            // 3. Supprimer les données restantes liées à la classe elle-même
            attendanceDao.deleteAttendanceByClassId(classId)
            // Tests and their marks are deleted by class ID, so no per-student loop is needed
            // here.
            testDao.deleteTestsAndMarksByClassId(classId)
            // Subject links are removed so that no cross-reference keeps pointing to the deleted
            // class.
            classDao.deleteClassSubjectCrossRefsByClassId(classId)

            // 4. Enfin, supprimer la classe elle-même
            classDao.deleteClassById(classId)
        }
    }

    fun getClassesForSchool(schoolId: Long): Flow<List<Class>> {
        return classDao.getClassesForSchool(schoolId)
    }
}

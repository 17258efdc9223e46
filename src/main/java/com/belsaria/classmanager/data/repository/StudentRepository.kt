/*
 * Sits between the UI and the DAOs for student data. Most methods pass straight through to
 * StudentDao, some changing only the name or the result shape. Three methods also draw on the
 * family, bank, admission and health DAOs. The full delete removes the detail rows before the
 * student row. Export gathers one StudentFullData per student from all five DAOs. Import writes a
 * new student first and then uses the returned id to link its detail rows.
 */
package com.belsaria.classmanager.data.repository

import com.belsaria.classmanager.data.database.AdmissionInfoDao
import com.belsaria.classmanager.data.database.ClassDao
import com.belsaria.classmanager.data.database.FamilyInfoDao
import com.belsaria.classmanager.data.database.FinancialInfoDao
import com.belsaria.classmanager.data.database.HealthRecordDao
import com.belsaria.classmanager.data.database.StudentDao
import com.belsaria.classmanager.data.model.AdmissionInfo
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.ExportableHealthRecordEntry
import com.belsaria.classmanager.data.model.FamilyInfo
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.StudentFullData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Student reads and writes go to StudentDao; the per-student DAOs serve export, import and the
 * full delete.
 */
class StudentRepository(
    private val studentDao: StudentDao,
    private val classDao: ClassDao,
    private val familyInfoDao: FamilyInfoDao,
    private val admissionInfoDao: AdmissionInfoDao,
    private val financialInfoDao: FinancialInfoDao,
    private val healthRecordDao: HealthRecordDao
) {

    /**
     * Active means isActive is 1 and deletedAt is NULL or empty, as StudentDao defines it.
     */
    fun getActiveStudentsForClass(classId: Long): Flow<List<Student>> = studentDao.getActiveStudentsForClass(classId)

    suspend fun getActiveStudentsForClassOnce(classId: Long): List<Student> = studentDao.getActiveStudentsForClassOnce(classId)

    fun getAllStudentsForClass(classId: Long): Flow<List<Student>> = studentDao.getAllStudentsForClass(classId)

    fun getInactiveStudentsForClass(classId: Long): Flow<List<Student>> = studentDao.getInactiveStudentsForClass(classId)

    /**
     * Same query as getActiveStudentsForClass, so both names return the same students.
     */
    fun getStudentsForClass(classId: Long): Flow<List<Student>> = studentDao.getActiveStudentsForClass(classId)

    fun getStudentById(studentId: Long): Flow<Student?> = studentDao.getStudentById(studentId)

    /**
     * Includes students on the month's roll history even when they are no longer active.
     */
    fun getStudentsActiveInMonth(classId: Long, monthYear: String): Flow<List<Student>> =
        studentDao.getStudentsActiveInMonth(classId, monthYear)

    /**
     * The active students on the class's roll history for the month; a month with no history uses
     * the class's current active students.
     */
    suspend fun getStudentsForAttendance(classId: Long, monthYear: String): List<Student> =
        studentDao.getStudentsActiveInMonthFixed(classId, monthYear).first()
            .ifEmpty { studentDao.getActiveStudentsForClassOnce(classId) }

    /**
     * Classes with no active student do not appear in the list.
     */
    fun getActiveStudentCountsByClass(): Flow<List<StudentDao.ClassStudentCount>> = studentDao.getActiveStudentCountsByClass()

    /**
     * A single read of the class row; it returns null when no class has that id.
     */
    suspend fun getClassDetails(classId: Long): Class? = classDao.getClassByIdOnce(classId)

    fun searchStudents(classId: Long, query: String): Flow<List<Student>> = studentDao.searchStudents(classId, query)

    fun searchStudentsByName(name: String): Flow<List<Student>> = studentDao.searchStudentsByName(name)

    fun searchStudentsBySurname(surname: String): Flow<List<Student>> = studentDao.searchStudentsBySurname(surname)

    fun searchStudentsByDOB(dob: String): Flow<List<Student>> = studentDao.searchStudentsByDOB(dob)

    fun searchStudentsByGeneralRegisterNumber(genRegiNo: String): Flow<List<Student>> =
        studentDao.searchStudentsByGeneralRegisterNumber(genRegiNo)

    fun searchStudentsByDateRange(startDate: String, endDate: String): Flow<List<Student>> =
        studentDao.searchStudentsByDateRange(startDate, endDate)

    /**
     * The returned id is the new student's row id.
     */
    suspend fun insertStudent(student: Student): Long = studentDao.insertStudent(student)

    suspend fun updateStudent(student: Student) = studentDao.updateStudent(student)

    /**
     * deletionReason is passed to the DAO's reason parameter and stored in the deletionReason
     * column.
     */
    suspend fun softDeleteStudent(
        studentId: Long,
        deletedAt: String,
        deletedBy: String,
        deletionReason: String,
        leftClass: String,
        remark: String,
        leftAcademicYear: String,
        character: String,
        academicProgress: String,
        classAdmissionDate: String?
    ) = studentDao.softDeleteStudent(
        studentId, deletedAt, deletedBy, deletionReason, leftClass, remark, leftAcademicYear, character,
        academicProgress, classAdmissionDate
    )

    /**
     * Sets the student active again but keeps the character and academicProgress values from the
     * soft delete.
     */
    suspend fun restoreStudent(studentId: Long) = studentDao.restoreStudent(studentId)

    /**
     * Admission, bank and health rows have no foreign key to students, so they are deleted here;
     * family, roll history, attendance, marks and anecdotal records go with the student row by
     * cascade.
     */
    suspend fun deleteStudentAndAllRelatedData(studentId: Long) {
        // Each delete is its own DAO call with no shared transaction, so a failure part way leaves
        // the earlier deletes in place.
        withContext(Dispatchers.IO) {
            familyInfoDao.deleteFamilyInfoByStudentId(studentId)
            admissionInfoDao.deleteAdmissionInfoByStudentId(studentId)
            financialInfoDao.deleteFinancialInfoByStudentId(studentId)
            healthRecordDao.deleteHealthRecordsByStudentId(studentId)
            // The student row goes last, after the detail rows that have no foreign key have been
            // cleared.
            studentDao.deleteStudentById(studentId)
        }
    }

    /**
     * Every student of the class, active or not, with its family, bank, admission and health data;
     * missing details export as empty text.
     */
    fun getStudentsForExport(classId: Long): Flow<List<StudentFullData>> =
        studentDao.getAllStudentsForClass(classId).map { students ->
            students.map { s ->
                val family = familyInfoDao.getFamilyInfoByStudentId(s.id).first()
                // first() takes the current value of each detail Flow, so the outer Flow re-emits
                // only when the students table changes, not when family, bank, admission or health
                // rows change. A class of N students costs four detail reads per student on each
                // emission.
                val bank = financialInfoDao.getFinancialInfo(s.id).first()
                val admission = admissionInfoDao.getAdmissionInfoByStudentId(s.id).first()
                // A student with no health rows exports an empty list rather than null.
                val health = healthRecordDao.getHealthRecordsForStudentOnce(s.id)
                StudentFullData(
                    s.genRegiNo, s.rollNo, s.firstName, s.fathersName, s.surname, s.sex, s.dob, s.religion,
                    s.caste, s.subCaste, s.casteCategory, s.photo, s.birthPlace, s.birthPlaceAddress, s.adharNo,
                    s.studentId, s.nationality, s.motherTongue, s.fathersProfession, s.mothersProfession,
                    s.mothersName, s.address, s.fathersContact, s.mothersContact, s.email, s.location,
                    s.bloodGroup, s.classAdmissionDate, s.isActive, s.deletedAt, s.deletedBy, s.deletionReason,
                    s.leftClass, s.remark, s.leftAcademicYear, s.character, s.academicProgress,
                    family?.fathersNameFamily ?: "", family?.mothersNameFamily ?: "", family?.guardianName,
                    family?.siblingName1, family?.siblingName2,
                    bank?.accountNo ?: "", bank?.ifscCode ?: "", bank?.bankName ?: "", bank?.bankBranch ?: "",
                    bank?.accountHolderName ?: "", bank?.relaion ?: "",
                    admission?.preSchoolName ?: "", admission?.preSchoolUdise ?: "", admission?.preSchoolClass ?: "",
                    admission?.preSchoolMedium ?: "", admission?.admissionDate ?: "", admission?.admissionClass ?: "",
                    admission?.admissionMedium ?: "",
                    health.map { ExportableHealthRecordEntry(it.parameterName, it.parameterValue, it.recordDate) }
                )
            }
        }

    /**
     * Adds each exported student to the class as a new student with its family, bank, admission
     * and health rows. Returns false if any write fails; students written before the failure stay.
     */
    suspend fun importStudents(classId: Long, students: List<StudentFullData>): Boolean = try {
        // Students are written one at a time; an empty list writes nothing and returns true.
        for (d in students) {
            // No id is passed, so the returned id is the new row's, and the detail rows below are
            // linked to it rather than to any id from the export.
            val id = studentDao.insertStudent(
                Student(
                    classId = classId, genRegiNo = d.genRegiNo, rollNo = d.rollNo, firstName = d.firstName,
                    fathersName = d.studentFathersName, surname = d.surname, sex = d.sex, dob = d.dob,
                    religion = d.religion, caste = d.caste, subCaste = d.subCaste, casteCategory = d.casteCategory,
                    photo = d.photoUri, birthPlace = d.birthPlace, birthPlaceAddress = d.birthPlaceAddress,
                    adharNo = d.adharNo, studentId = d.schoolAssignedStudentId, nationality = d.nationality,
                    motherTongue = d.motherTongue, fathersProfession = d.fathersProfession,
                    mothersProfession = d.mothersProfession, mothersName = d.studentMothersName,
                    bloodGroup = d.bloodGroup, classAdmissionDate = d.classAdmissionDate, address = d.address,
                    fathersContact = d.fathersContact, mothersContact = d.mothersContact, email = d.email,
                    location = d.location, isActive = d.isActive, deletedAt = d.deletedAt, deletedBy = d.deletedBy,
                    deletionReason = d.deletionReason, leftClass = d.leftClass, remark = d.remark,
                    leftAcademicYear = d.leftAcademicYear, character = d.character, academicProgress = d.academicProgress
                )
            )
            // Id 0 leaves the family row's key to be generated, while studentId links it to the
            // new student.
            familyInfoDao.insertFamilyInfo(
                FamilyInfo(0, id, d.familyFathersName, d.familyMothersName, d.guardianName, d.siblingName1, d.siblingName2)
            )
            // The bank row takes the new student id as its first field.
            financialInfoDao.insertFinancialInfo(
                FinancialInfo(id, d.accountNo, d.ifscCode, d.bankName, d.bankBranch, d.accountHolderName, d.relationToAccountHolder)
            )
            admissionInfoDao.insertAdmissionInfo(
                AdmissionInfo(
                    id, d.preSchoolName, d.preSchoolUdise, d.preSchoolClass, d.preSchoolMedium,
                    d.admissionDate, d.admissionClass, d.admissionMedium
                )
            )
            // Each health entry becomes its own row with a generated id, keeping its name, value
            // and date.
            d.healthRecords.forEach {
                healthRecordDao.insertHealthRecord(HealthRecord(0, id, it.parameterName, it.parameterValue, it.recordDate))
            }
        }
        true
    } catch (e: Exception) {
        // The exception itself is discarded, so callers learn only that some write failed, not
        // which one or why.
        false
    }
}

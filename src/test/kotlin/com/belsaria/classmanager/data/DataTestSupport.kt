/*
 * Shared fixtures for the data, license and UI tests. openCleanDatabase hands each test the app's
 * database with its tables emptied. newClass inserts a school and a class under it and returns the
 * class id. studentRepository wires a StudentRepository to that same database. student builds a
 * Student with fixed demo details, so tests vary only the class, name, roll number and birth date.
 */
package com.belsaria.classmanager.data

import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.StudentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The app's own database; getDatabase keeps one instance per process, so each test empties its
 * tables first (off the main thread, as Room requires).
 */
internal fun openCleanDatabase(): AppDatabase {
    val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
    runBlocking(Dispatchers.IO) { db.clearAllTables() }
    return db
}

/**
 * Each call also inserts a school row, and the class is tied to the id that insert returns; grade
 * is the only class value a caller can change.
 */
internal suspend fun AppDatabase.newClass(grade: Int = 5): Long {
    val schoolId = schoolDao().insertSchool(School(name = "ZP School", udise = "27250100101", address = "Pune"))
    return classDao().insertClass(Class(schoolId = schoolId, grade = grade, name = "A", academicYear = "2024-2025"))
}

/**
 * The repository and direct DAO calls share one database instance, so rows a test inserts through
 * a DAO are visible through the repository.
 */
internal fun AppDatabase.studentRepository() =
    StudentRepository(studentDao(), classDao(), familyInfoDao(), admissionInfoDao(), financialInfoDao(), healthRecordDao())

/**
 * genRegiNo is built from the roll number: rollNo "8" gives "G8", which the register-number search
 * test depends on.
 */
internal fun student(classId: Long, firstName: String, rollNo: String = "1", dob: String = "05-03-2012") = Student(
    classId = classId, genRegiNo = "G$rollNo", rollNo = rollNo, firstName = firstName, fathersName = "Ravi",
    surname = "Patil", sex = "F", dob = dob, religion = "Hindu", caste = "Maratha", subCaste = "-",
    casteCategory = "OPEN", photo = null, birthPlace = "Pune", birthPlaceAddress = "Pune", adharNo = null,
    studentId = null, nationality = "Indian", motherTongue = "Marathi", fathersProfession = "Farmer",
    mothersProfession = "Teacher", mothersName = "Sita", address = "Pune", fathersContact = "9876543210"
)

/*
 * Holds one student's record in a single flat immutable value: core personal and contact details,
 * remark, family, bank account, previous-school and admission fields, plus a list of health record
 * entries.
 */
package com.belsaria.classmanager.data.model

/**
 * Defaulted parameters such as isActive, deletedAt and the remark fields sit before required ones
 * like familyFathersName, so callers must pass later fields by name to leave those defaults in
 * place. A new record is active with no deletion data unless told otherwise. Nullable fields take
 * null where a value is absent, and healthRecords takes an empty list. Being a data class,
 * equality and copy() compare and copy every field, including the whole healthRecords list.
 */
data class StudentFullData(
    // Core Student Fields
    val genRegiNo: String,
    val rollNo: String,
    val firstName: String,
    val studentFathersName: String,
    val surname: String,
    val sex: String,
    val dob: String,
    val religion: String,
    val caste: String,
    val subCaste: String,
    val casteCategory: String,
    val photoUri: String?,
    val birthPlace: String,
    val birthPlaceAddress: String,
    val adharNo: String?,
    val schoolAssignedStudentId: String?,
    val nationality: String,
    val motherTongue: String,
    val fathersProfession: String,
    val mothersProfession: String,
    val studentMothersName: String,
    val address: String,
    val fathersContact: String,
    val mothersContact: String?,
    val email: String?,
    val location: String?,
    val bloodGroup: String?,
    val classAdmissionDate: String?,
    val isActive: Boolean = true,
    val deletedAt: String? = null,
    val deletedBy: String? = null,
    val deletionReason: String? = null,
    val leftClass: String? = null,

    // Remark Record
    val remark: String? = null,
    val leftAcademicYear: String? = null,
    val character: String? = null,
    val academicProgress: String? = null,

    // Family
    val familyFathersName: String,
    val familyMothersName: String,
    val guardianName: String?,
    val siblingName1: String?,
    val siblingName2: String?,

    // Bank Account
    val accountNo: String,
    val ifscCode: String,
    val bankName: String,
    val bankBranch: String,
    val accountHolderName: String,
    val relationToAccountHolder: String,

    // Previous School
    val preSchoolName: String,
    val preSchoolUdise: String,
    val preSchoolClass: String,
    val preSchoolMedium: String,

    // School Admission
    val admissionDate: String,
    val admissionClass: String,
    val admissionMedium: String,

    // Health Records
    val healthRecords: List<ExportableHealthRecordEntry>
)

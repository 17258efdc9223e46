/*
 * Holds one student's record as an immutable data class, covering the class link, identity,
 * family, caste, contact details, and the fields for leaving or removal.
 */
package com.belsaria.classmanager.data.model

/**
 * Id defaults to 0 and classId links the student to a class. A new record starts active, with
 * deletedAt, deletedBy and deletionReason null. Dates such as dob are plain strings, so their
 * format is not checked here.
 */
data class Student(

    val id : Long = 0,

    val classId : Long,

    val genRegiNo : String ,
    val rollNo: String,

    val firstName: String, val fathersName: String, val surname:String, val sex:String, val dob : String,
    val religion : String, val caste :String, val subCaste :String, val casteCategory : String, val minority : Boolean? = null,
    val photo: String?, val birthPlace: String, val birthPlaceAddress: String,val adharNo: String?, val studentId: String?,
 val nationality:String, val motherTongue : String,val fathersProfession: String,
    val mothersProfession: String,val mothersName: String,val bloodGroup: String? = null,
    val classAdmissionDate: String? = null, val address: String,val fathersContact: String, val mothersContact: String? = null,
val email:String? = null, val location : String? = null, val isActive: Boolean = true, val deletedAt: String? = null,
    val deletedBy: String? = null, val deletionReason: String? = null, val leftClass: String? = null,
    val remark: String? = null, val leftAcademicYear: String? = null, val character: String? = null,
    val academicProgress: String? = null
)

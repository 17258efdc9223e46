/*
 * Produces the Nirgam certificate as an HTML string by reading a raw template and substituting
 * values taken from the student, the school and the caller's arguments. It has one method, which
 * reads the template fresh on each call and fills it by plain text replacement.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.text.TextUtils
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student

/**
 * Builds HTML documents from the templates in res/raw, for preview and printing.
 */
object HtmlToPdfUtils {

    /**
     * Fills R.raw.nirgam_template: each {{key}} takes the HTML-escaped value, and a null or blank
     * value shows "-", as in the Nirgam PDF.
     */
    fun generateNirgamHtml(
        context: Context,
        student: Student,
        school: School,
        classDisplayString: String,
        preSchoolName: String?,
        preSchoolClass: String?,
        admissionDate: String?,
        certificateReason: String,
        issueDate: String,
        issuePlace: String
    ): String {
        // Keys must match the template's {{key}} names exactly. A key the template lacks changes
        // nothing, and a placeholder with no entry here stays in the output as written.
        val values = mapOf(
            "schoolName" to school.name,
            "schoolAddress" to school.address,
            "udise" to school.udise,
            "genRegiNo" to student.genRegiNo,
            "fullName" to "${student.firstName} ${student.fathersName} ${student.surname}",
            "studentId" to student.studentId,
            "adharNo" to student.adharNo,
            "mothersName" to student.mothersName,
            "nationality" to student.nationality,
            "motherTongue" to student.motherTongue,
            "religion" to student.religion,
            "caste" to student.caste,
            "subCaste" to student.subCaste,
            "birthPlace" to student.birthPlace,
            "dob" to student.dob,
            "preSchoolName" to preSchoolName,
            "preSchoolClass" to preSchoolClass,
            "admissionDate" to admissionDate,
            "className" to classDisplayString,
            // Same rule as the PDF: the class admission date, else the school admission date
            "classAdmissionDate" to (student.classAdmissionDate ?: admissionDate),
            "academicProgress" to student.academicProgress,
            "character" to student.character,
            "deletionReason" to student.deletionReason,
            "deletedAt" to student.deletedAt,
            "certificateReason" to certificateReason,
            "issueDate" to issueDate,
            "issuePlace" to issuePlace
        )
        // use closes the reader once readText has returned the whole template.
        var html = context.resources.openRawResource(R.raw.nirgam_template).bufferedReader().use { it.readText() }
        // Each value is escaped before insertion, so a name containing < or & appears as text
        // rather than markup; for example, "A & B" becomes "A &amp; B". Blank covers whitespace
        // too, so a value of "  " shows as "-".
        values.forEach { (key, value) ->
            html = html.replace("{{$key}}", TextUtils.htmlEncode(if (value.isNullOrBlank()) "-" else value))
        }
        return html
    }
}

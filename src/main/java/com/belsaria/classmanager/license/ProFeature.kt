/*
 * Enumerates the thirteen Pro features, each pairing a trial limit with a user-facing name.
 */
package com.belsaria.classmanager.license

/**
 * Five entries set trialLimit to 0 and eight set it to 10; displayName is the readable label.
 */
enum class ProFeature(val trialLimit: Int, val displayName: String) {
    ADMIN_STRIP(0, "Admin Dashboard"),
    SCHOOL_LEAVING_CERT(10, "School Leaving Certificate"),
    BONAFIDE_CERT(10, "Bonafide Certificate"),
    ID_CARD(10, "ID Card Generation"),
    STUDENT_LIST_EXCEL(10, "Student List Excel Export"),
    NIRGAM(10, "Nirgam (Student Admission Register Copy)"),
    UNENCRYPTED_OPERATIONS(0, "Unencrypted Data Operations"),
    ENCRYPTED_BACKUP(0, "Encrypted Database Backup"),
    DATABASE_RESTORE(0, "Database Restore"),
    IMPORT_STUDENTS(0, "Import Students"),
    NONDWAHI_PDF(10, "Nondwahi PDF"),
    GRADE_CARD_PDF(10, "Grade Card PDF"),
    CCE_REPORT_PDF(10, "CCE Report PDF")
}

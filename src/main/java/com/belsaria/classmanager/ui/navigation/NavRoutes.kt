/*
 * Holds navigation routes as string constants. In each pattern, text in braces marks a path
 * argument and text after "?" holds query arguments. Callers must put real values in place of the
 * placeholders before they navigate. Only two routes have builder functions here, so for every
 * other pattern the caller builds the string and has to keep its placeholder names and segment
 * order.
 */
package com.belsaria.classmanager.ui.navigation

object NavRoutes {
    const val HOME = "home"
    const val SETTINGS = "settings"
    const val ACTIVATION = "activation"
    const val DEFAULT_VALUES = "default_values_screen"
    const val ADD_SCHOOL = "add_school"
    /**
     * This pattern has the same prefix as ADD_SCHOOL, and addSchool always produces this form with
     * a number in the schoolId segment.
     */
    const val ADD_SCHOOL_WITH_ID = "add_school/{schoolId}"
    const val CREATE_CLASS = "create_class/{classId}"
    const val CLASS_SCREEN = "class/{classId}"
    const val ALL_STUDENT_SUMMARY = "all_student_summary"
    const val ALL_STUDENTS_LIST = "all_students_list"
    
    const val HEALTH_RECORD = "student/{studentId}/health_record"
    const val ADMISSION_INFO = "student/{studentId}/admission_info"
    const val FAMILY_INFO = "student/{studentId}/family_info"
    const val FINANCIAL_INFO = "student/{studentId}/financial_info"
    const val LANGUAGE_ONBOARDING = "language_onboarding"
    const val ABOUT_APP = "about_app"

    const val STUDENT_LIST = "class/{classId}/students"
    const val STUDENT_DETAIL = "student_detail/{studentId}"
    /**
     * studentId sits in the query part, so only classId is part of the path.
     */
    const val ADD_STUDENT = "class/{classId}/add_student?studentId={studentId}"
    const val VIEW_STUDENT = "class/{classId}/student/{studentId}"
    /**
     * className is a raw path segment, so a name containing "/" or "?" would change how the route
     * is split unless the caller encodes it.
     */
    const val ATTENDANCE_ENTRY = "attendance_entry/{classId}/{className}"
    const val STUDENT_ATTENDANCE = "class/{classId}/student_attendance?studentId={studentId}"
    const val MONTHLY_ATTENDANCE = "class/{classId}/monthly_attendance/{schoolId}"
    const val TEST_LIST = "class/{classId}/tests"
    const val CREATE_TEST = "class/{classId}/create_test/{testId}"
    const val RECORD_NONDI = "class/{classId}/record_nondi"
    const val NONDWAHI = "class/{classId}/nondwahi"
    const val NIRGAM = "class/{classId}/nirgam?studentId={studentId}"
    const val DELETE_STUDENT = "class/{classId}/delete_student/{studentId}"

    const val ADD_SUBJECTS = "class/{classId}/add_subjects"
    const val PROMOTE_STUDENTS = "class/{classId}/promote_students"
    const val SCHOOL_LEAVING_CERTIFICATE = "class/{classId}/school_leaving_certificate?studentId={studentId}"
    const val BONAFIDE_CERTIFICATE = "class/{classId}/bonafide_certificate?studentId={studentId}"
    const val TEST_SUMMARY = "test/{testId}/summary"
    
    // Search route
    const val SEARCH_STUDENT = "search_student"
    
    // Export route
    const val EXPORT_STUDENT_LIST = "class/{classId}/export_students"
    
    const val CATEGORYWISE_SUMMARY = "class/{classId}/categorywise_summary"
    const val GRADE_CARD = "class/{classId}/grade_card"
    const val CCE_REPORT = "cce_report/{classId}"
    const val ID_CARD = "class/{classId}/id_card?studentId={studentId}"
    
    // Helper functions for navigation
    fun addSchool(schoolId: Long? = null): String {
        // addSchool(null) and addSchool(0) both return "add_school/0", while addSchool(42) returns
        // "add_school/42", so the destination cannot tell null apart from zero.
        return if (schoolId != null && schoolId != 0L) {
            "add_school/$schoolId"
        } else {
            "add_school/0"
        }
    }
    
    /**
     * Fills the STUDENT_DETAIL pattern with no check, so zero or negative ids are passed through
     * unchanged.
     */
    fun studentDetail(studentId: Long): String = "student_detail/${studentId}"
}

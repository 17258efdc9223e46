package com.belsaria.classmanager.data.model

// Fully processed data for the CCE report
data class CceReportData(
    val schoolName: String,
    val className: String,
    val academicYear: String,
    val uniqueSubjectNamesOrdered: List<String>,
    val formativeToolKeysOrdered: List<String>,
    val summativeToolKeysOrdered: List<String>,
    val studentReports: List<CceStudentReport>,
    val maxMarksHeaderRow: Map<String, Map<String, Double>>
    // subjectName -> categoryKey -> maxMarks
)

/*
 * Opens the target Uri through the content resolver and has CceTemplateExportUtils write the CCE
 * register into that stream. Progress and status from the export callback are passed into the view
 * model's export state.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import android.net.Uri
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.util.CceTemplateExportUtils

/**
 * Returns null if the resolver gives no stream, in which case nothing is exported. A failed export
 * result is rethrown by getOrThrow, and use closes the stream in both cases.
 */
internal suspend fun CceViewModel.exportCceRegisterFile(
    context: Context,
    outputUri: Uri,
    school: School,
    classEntity: Class,
    students: List<Student>,
    subjects: List<Subject>,
    tests: List<Test>,
    testMarks: List<TestMarks>,
    attendanceMap: Map<Long, Map<String, Int>>,
    healthRecords: Map<Long, List<HealthRecord>>,
    anecdotalRecords: Map<Long, List<AnecdotalRecord>>,
): Unit? = context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
    CceTemplateExportUtils.exportCceRegisterToTemplate(
        context = context,
        school = school,
        classEntity = classEntity,
        students = students,
        subjects = subjects,
        tests = tests,
        testMarks = testMarks,
        attendanceMap = attendanceMap,
        healthRecords = healthRecords,
        anecdotalRecords = anecdotalRecords,
        outputStream = outputStream,
    ) { progress, status ->
        _exportProgress.value = progress
        // Each callback overwrites both values, so observers only see the latest progress and
        // status pair.
        _exportStatusText.value = status
    }.getOrThrow()
    // Keeps the block's result, and so the return type, Unit instead of whatever getOrThrow
    // yields.
    Unit
}

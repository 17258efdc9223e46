package com.belsaria.classmanager.domain

import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.util.CceLogicRules

class CceRuleEngine(
    private val testRepository: TestRepository,
    private val testMarksRepository: TestMarksRepository
) {

    /**
     * Validates if a new test can be created or an existing test's max marks can be edited.
     */
    suspend fun validateTestCreation(
        classGrade: String,
        classId: Long,
        subject: String,
        evalTypeKey: String,
        semesterKey: String,
        newMaxMarks: Double,
        editingTestId: Long? = null
    ): ValidationResult {
        val maxAllowed = CceLogicRules.getMaxMarksLimit(classGrade, subject, evalTypeKey)
        
        // Get the existing tests of this subject and evalType, excluding the one being edited
        val existingTests = testRepository.getTestsForClassAndSemesterOnce(classId, semesterKey)
            .filter { it.subject == subject && it.evalType == evalTypeKey && (editingTestId == null || it.id != editingTestId) }
        
        val currentTotalMax = existingTests.sumOf { it.maxMarks }
        
        // Worked example: limit 20, existing tools 10 and 10, new 10. Current total 20 is already
        // at the limit, so only a replacement is considered; with limit 20, existing 10 and new
        // 15, the error asks for exactly 10.
        if (currentTotalMax + newMaxMarks > maxAllowed) {
            // Limit reached or exceeded
            if (currentTotalMax >= maxAllowed) {
                // Hard Rule: Can only create replacement tool with same max marks
                val sameMaxExists = existingTests.any { it.maxMarks == newMaxMarks }
                // A tool whose max marks equal an existing tool's is accepted as a replacement
                // even though the summed max marks go past the limit.
                if (sameMaxExists) {
                    return ValidationResult.Success(isReplacement = true)
                } else {
                    return ValidationResult.Error("Max marks limit reached ($maxAllowed). To create a replacement tool, its max marks must match an existing tool's max marks.")
                }
            } else {
                // Partial exceeding: reject and ask for the exact remaining max marks
                return ValidationResult.Error("Total marks exceed the allowed limit ($maxAllowed). Please reduce this tool's max marks to exactly ${maxAllowed - currentTotalMax}.")
            }
        }
        
        // The exact remaining amount is allowed because the check uses strict greater-than.
        return ValidationResult.Success(isReplacement = false)
    }

    /**
     * Validates if a student has reached their max attainable marks limit for the subject, evalType, and semester.
     */
    suspend fun validateStudentMarks(
        classGrade: String,
        classId: Long,
        subject: String,
        evalTypeKey: String,
        semesterKey: String,
        studentId: Long,
        newTestId: Long,
        newMarksObtained: Double
    ): ValidationResult {
        val maxAllowed = CceLogicRules.getMaxMarksLimit(classGrade, subject, evalTypeKey)
        
        // Get all tests for this subject/semester/evalType
        val tests = testRepository.getTestsForClassAndSemesterOnce(classId, semesterKey)
            .filter { it.subject == subject && it.evalType == evalTypeKey }
            
        // Get current marks for this student in these tests (excluding the one currently being saved/edited if we are updating)
        var currentStudentTotal = 0.0
        
        // A tool counts its full max marks, not the marks obtained, whenever the student's stored
        // record has attendance true; a missing record counts as zero.
        for (test in tests) {
            if (test.id != newTestId) {
                val marks = testMarksRepository.getMarkForStudentAndTestOnce(studentId, test.id)
                if (marks?.attendanceStatus == true) {
                    currentStudentTotal += test.maxMarks
                }
            }
        }
        
        // If newTestId is not among the filtered tests, it adds zero, so only the other tools
        // decide the result.
        val newTest = tests.find { it.id == newTestId }
        
        // Student total = max marks of the other tools the student attended + the max marks of the tool now being evaluated
        val prospectedTotal = currentStudentTotal + (newTest?.maxMarks ?: 0.0)
        
        // Example: limit 20, attended tools of 10 and 10, new tool 10 gives 30, which is rejected.
        // newMarksObtained is never read here.
        if (prospectedTotal > maxAllowed) {
            return ValidationResult.Error("This student is already evaluated for maximum allowed marks ($maxAllowed). Remove marks from another tool first to use this replacement tool.")
        }
        
        return ValidationResult.Success(isReplacement = false)
    }
}

/*
 * Builds one student's CCE report from the class's semester tests and from marks keyed by test id
 * and student id. For each subject in the given order, it builds a formative category and then a
 * summative category, with one tool entry per tool key. Totals are computed bottom-up inside apply
 * blocks: each category first, then the subject, then the report, so each level is calculated only
 * after the level beneath it exists.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.CceEvaluationCategory
import com.belsaria.classmanager.data.model.CceEvaluationTool
import com.belsaria.classmanager.data.model.CceStudentReport
import com.belsaria.classmanager.data.model.CceSubjectPerformance
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.model.calculateGrandTotalAndOverallGrade
import com.belsaria.classmanager.data.model.calculateSubjectTotalsAndGrade
import com.belsaria.classmanager.data.model.calculateTotals
import com.belsaria.classmanager.util.CceLogicRules

// Helper function to build student report
internal fun buildCceStudentReport(
    uniqueSubjectNamesOrdered: List<String>,
    student: Student,
    formativeToolKeysOrdered: List<String>,
    classEntity: Class,
    summativeToolKeysOrdered: List<String>,
    allTestsForClassInSemester: List<Test>,
    marksByTestAndStudent: Map<Pair<Long, Long>, List<TestMarks>>
): CceStudentReport {
    // The result keeps the order of uniqueSubjectNamesOrdered; a subject with no tests still
    // yields a performance whose tools all have null marks and null maxMarks.
    val subjectPerformancesForThisStudent = uniqueSubjectNamesOrdered.map { subjectName ->
        val formativeTools = formativeToolKeysOrdered.map { toolKey ->
            val testsForThisTool = allTestsForClassInSemester
                .filter { it.subject == subjectName && it.evalType == "EVAL_FORMATIVE" && it.evalTool == toolKey }

            var marksObtainedByStudent: Double? = null
            var markedTest: Test? = null
            // Tests are tried in list order, and the first whose mark list has a non-null first
            // entry for this student wins, so a student marked in two tests of one tool gets only
            // the earlier mark; if none match, the mark ends null.
            for (test in testsForThisTool) {
                marksObtainedByStudent = marksByTestAndStudent[Pair(test.id, student.id)]?.firstOrNull()?.marksObtained
                if (marksObtainedByStudent != null) { markedTest = test; break }
            }

            // With no matching test both marks stay null; maxMarks comes from the test that held
            // the mark, or from the first matching test when there is no mark.
            CceEvaluationTool(
                toolKey = toolKey,
                marks = marksObtainedByStudent,
                maxMarks = (markedTest ?: testsForThisTool.firstOrNull())?.maxMarks
            )
        }

        // The expected maximum is looked up by class grade as text, subject and category key, not
        // summed from the tools' maxMarks.
        val formativeCategory = CceEvaluationCategory(
            categoryKey = "EVAL_FORMATIVE",
            tools = formativeTools,
            expectedMaxTotal = CceLogicRules.getMaxMarksLimit(classEntity.grade.toString(), subjectName, "EVAL_FORMATIVE")
        ).apply {
            calculateTotals()
        }


        // This follows the same lookup and maxMarks fallback as the formative tools, filtered on
        // EVAL_SUMMATIVE.
        val summativeTools = summativeToolKeysOrdered.map { toolKey ->
            val testsForThisTool = allTestsForClassInSemester
                .filter { it.subject == subjectName && it.evalType == "EVAL_SUMMATIVE" && it.evalTool == toolKey }
            
            var marksObtainedByStudent: Double? = null
            var markedTest: Test? = null
            for (test in testsForThisTool) {
                marksObtainedByStudent = marksByTestAndStudent[Pair(test.id, student.id)]?.firstOrNull()?.marksObtained
                if (marksObtainedByStudent != null) { markedTest = test; break }
            }

            CceEvaluationTool(
                toolKey = toolKey,
                marks = marksObtainedByStudent,
                maxMarks = (markedTest ?: testsForThisTool.firstOrNull())?.maxMarks
            )
        }
        val summativeCategory = CceEvaluationCategory(
            categoryKey = "EVAL_SUMMATIVE",
            tools = summativeTools,
            expectedMaxTotal = CceLogicRules.getMaxMarksLimit(classEntity.grade.toString(), subjectName, "EVAL_SUMMATIVE")
        ).apply {
            calculateTotals()
        }
        CceSubjectPerformance(
            subjectName = subjectName,
            evaluations = listOf(
                formativeCategory,
                summativeCategory
            )
        ).apply {
            // This runs only after both categories have had calculateTotals applied.
            calculateSubjectTotalsAndGrade()
        }
    }

    // A single pass replacing double spaces removes the gap an empty fathersName leaves, e.g. "A",
    // "", "B" gives "A  B", then "A B".
    return CceStudentReport(
        studentId = student.id,
        studentRollNo = student.rollNo,
        studentName = "${student.firstName} ${student.fathersName} ${student.surname}".trim().replace("  ", " "),
        subjectPerformances = subjectPerformancesForThisStudent
    ).apply {
        // The grand total and overall grade are computed last, once every subject performance is
        // built.
        calculateGrandTotalAndOverallGrade()
    }
}

/*
 * Checks the limits CceLogicRules gives for maximum marks, which depend on grade, subject and
 * evaluation type, and the minimum number of formative tools for co-curricular subjects. Inputs
 * with padding or in lower case are expected to match the same rules.
 */
package com.belsaria.classmanager.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// StudentManagementApp is not in the build yet (build-excludes.txt)
@RunWith(RobolectricTestRunner::class)
class CceLogicRulesTest {

    @Test
    fun maxMarksSplitByGradeBandAndCoCurricularSubjects() {
        assertEquals(70.0, CceLogicRules.getMaxMarksLimit("2", "Marathi", "EVAL_FORMATIVE"), 0.0)
        // A grade padded with spaces must still be read as grade 4.
        assertEquals(40.0, CceLogicRules.getMaxMarksLimit(" 4 ", "Marathi", "EVAL_SUMMATIVE"), 0.0)
        assertEquals(60.0, CceLogicRules.getMaxMarksLimit("8", "Science", "EVAL_SUMMATIVE"), 0.0)
        assertEquals(100.0, CceLogicRules.getMaxMarksLimit("9", "Science", "EVAL_FORMATIVE"), 0.0)
        // co-curricular subjects ignore the grade and carry marks only in formative evaluation
        assertEquals(100.0, CceLogicRules.getMaxMarksLimit("1", "कला", "EVAL_FORMATIVE"), 0.0)
        assertEquals(0.0, CceLogicRules.getMaxMarksLimit("1", "physical education", "EVAL_SUMMATIVE"), 0.0)
        assertEquals(3, CceLogicRules.getMinFormativeToolsRequired("Work Experience"))
        // The trailing space in the subject name must not change the match.
        assertEquals(4, CceLogicRules.getMinFormativeToolsRequired("Art "))
    }
}

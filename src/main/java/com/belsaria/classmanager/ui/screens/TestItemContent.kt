/*
 * Renders one test entry in a lazy list. It looks up the test at an index, turns its evaluation
 * type, tool and semester codes into display text, and draws a TestCard followed by an 8 dp gap.
 * Tapping the card opens the test summary route, and the edit action opens the create-test route.
 * Delete only stores the test id in the shared deleteConfirmationTestId state.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.data.database.TestWithStats
import com.belsaria.classmanager.util.TestEvaluationConstants

class TestItemContent(
    private val items: List<TestWithStats>,
    private val context: Context,
    private val navController: NavController,
    private val classId: Long,
    private val deleteConfirmationTestId: MutableState<Long?>
) {
    /**
     * The index must lie within items, otherwise items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val testWithStats = items[index]
        val evalTypeStr = TestEvaluationConstants.getEvalTypeDisplayString(context, testWithStats.evalType)
        val evalToolStr = TestEvaluationConstants.getToolDisplayString(context, testWithStats.evalTool)
        val semesterStr = TestEvaluationConstants.getSemesterDisplayString(context, testWithStats.semester)

        // Route templates are filled by string replacement, so classId 3 and test id 12 give
        // class/3/create_test/12.
        TestCard(
            testName = testWithStats.testName,
            subject = testWithStats.subject,
            evalType = evalTypeStr,
            evalTool = evalToolStr,
            semester = semesterStr,
            maxMarks = testWithStats.maxMarks.toString(),
            date = testWithStats.date,
            totalStudents = testWithStats.totalStudents,
            recordedStudents = testWithStats.recordedStudents,
            onTestClick = { navController.navigate("test/{testId}/summary".replace("{testId}", testWithStats.id.toString())) },
            onEditClick = {
                navController.navigate("class/{classId}/create_test/{testId}"
                    .replace("{classId}", classId.toString())
                    .replace("{testId}", testWithStats.id.toString())
                )
            },
            onDeleteClick = { deleteConfirmationTestId.value = testWithStats.id }
        )
        // Separates consecutive cards and is emitted after every item, including the last.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

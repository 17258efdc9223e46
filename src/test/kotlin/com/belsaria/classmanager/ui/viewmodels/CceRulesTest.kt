/*
 * Exercises CCE reporting: the report and nondwahi view models, and the rule engine that limits
 * test maximums and student marks. The class, its two students and the repositories are built for
 * each test instance; helpers insert tests and marks, and markedClass seeds the shared marks. The
 * view models load in viewModelScope, so await advances the main looper until their StateFlow
 * holds the wanted state. Expected grades and totals follow from the marks written in markedClass,
 * traced in the comments of each test.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.belsaria.classmanager.data.model.CceReportData
import com.belsaria.classmanager.data.model.Test as ClassTest
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.AttendanceRepository
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.HealthRecordRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import com.belsaria.classmanager.data.repository.TestMarksRepository
import com.belsaria.classmanager.data.repository.TestRepository
import com.belsaria.classmanager.data.student
import com.belsaria.classmanager.data.studentRepository
import com.belsaria.classmanager.domain.CceRuleEngine
import com.belsaria.classmanager.domain.ValidationResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A grade 3 class (60 formative : 40 summative) with Maths and the co-curricular Art, marked in
 * semester 1, plus a semester 2 Maths project.
 */
@RunWith(RobolectricTestRunner::class)
class CceRulesTest {
    private val db = openCleanDatabase()
    private val tests = TestRepository(db.testDao(), db.classDao(), db.schoolDao())
    private val marks = TestMarksRepository(db.testMarksDao())
    private val nondi = AnecdotalRecordRepository(db.anecdotalRecordDao())
    private val subjects = SubjectRepository(db.subjectDao())
    private val classes = ClassRepository(db.classDao(), db.studentDao(), db.attendanceDao(), db.testDao(), db.familyInfoDao(), db.admissionInfoDao(), db.financialInfoDao(), db.healthRecordDao())
    /**
     * Grade 3 brings the 60 formative : 40 summative split and the formative limit of 60 that the
     * tests below check.
     */
    private val classId = runBlocking { db.newClass(grade = 3) }
    private val asha = runBlocking { db.studentDao().insertStudent(student(classId, "Asha", rollNo = "2")) }
    /**
     * Bina has roll 1 and Asha roll 2, so Bina's row comes first in the reports even though Asha
     * is inserted first.
     */
    private val bina = runBlocking { db.studentDao().insertStudent(student(classId, "Bina", rollNo = "1")) }

    /**
     * Inserts a test whose name is its tool key, in semester 1 unless told otherwise, and returns
     * the id insertTest gives it.
     */
    private fun test(subject: String, type: String, tool: String, max: Double, semester: String = "SEMESTER_1") = runBlocking {
        tests.insertTest(ClassTest(classId = classId, testName = tool, subject = subject, evalType = type, evalTool = tool, date = "2024-08-01", semester = semester, maxMarks = max))
    }

    /**
     * Writes one student's mark through the insert-or-update path; present = false records an
     * absence along with the mark passed.
     */
    private fun mark(testId: Long, studentId: Long, obtained: Double, present: Boolean = true) = runBlocking {
        marks.insertOrUpdateMarks(listOf(TestMarks(testId = testId, studentId = studentId, attendanceStatus = present, marksObtained = obtained)))
    }

    /**
     * Maths gets oral 20, written 20 and exam 40, totalling 80; Art gets one activity out of 50; a
     * Maths project out of 20 sits in semester 2. Returns the id of the first subject listed,
     * which the nondwahi test uses as Maths.
     */
    private fun markedClass(): Long = runBlocking {
        subjects.insertSubject("Maths", classId)
        subjects.insertSubject("Art", classId)
        val oral = test("Maths", "EVAL_FORMATIVE", "TOOL_ORAL_WORK", 20.0)
        val written = test("Maths", "EVAL_FORMATIVE", "TOOL_WRITTEN_TEST", 20.0)
        val exam = test("Maths", "EVAL_SUMMATIVE", "TOOL_WRITTEN_EXAM", 40.0)
        val art = test("Art", "EVAL_FORMATIVE", "TOOL_ACTIVITY", 50.0)
        val project = test("Maths", "EVAL_FORMATIVE", "TOOL_PROJECT", 20.0, "SEMESTER_2")
        // Bina: 18 + 17 + 36 = 71 of 80 in Maths, and 48 of 50 in Art.
        listOf(oral to 18.0, written to 17.0, exam to 36.0, art to 48.0).forEach { (t, m) -> mark(t, bina, m) }
        // Asha: 10 + 5 + 12 = 27 of 80 in Maths, 20 of 50 in Art, plus 20 on the semester 2
        // project.
        listOf(oral to 10.0, written to 5.0, exam to 12.0, art to 20.0, project to 20.0).forEach { (t, m) -> mark(t, asha, m) }
        subjects.getSubjectsForClassOnce(classId).first().id
    }

    /**
     * Tries up to 500 rounds of 10 ms of looper time and a 10 ms real sleep, then throws with the
     * last state if the condition never held.
     */
    private fun <T> await(flow: StateFlow<T>, ready: (T) -> Boolean): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (ready(flow.value)) return flow.value
            Thread.sleep(10)
        }
        throw AssertionError("timed out at ${flow.value}")
    }

    /**
     * The view model reads the class id from SavedStateHandle under the key "classId".
     */
    private fun reportViewModel() = CceViewModel(
        ApplicationProvider.getApplicationContext<Application>(), SchoolRepository(db.schoolDao()), classes,
        db.studentRepository(), tests, marks, subjects, AttendanceRepository(db.attendanceDao()),
        HealthRecordRepository(db.healthRecordDao()), nondi, SavedStateHandle(mapOf("classId" to classId))
    )

    @Test
    fun cceReportGradesEachSubjectAndStudentFromTheSemestersMarks() {
        markedClass()
        val vm = reportViewModel()
        fun grades(data: CceReportData?) =
            data!!.studentReports.map { r -> r.studentName to r.subjectPerformances.map { it.subjectGrade } + r.overallGrade }

        // Bina: Maths 71/80 (A2), Art 48/50 (A1), 119/130 (A1). Asha: Maths 27/80 (D), Art 40% (D), 47/130 (D);
        // her semester 2 project is not counted. Roll numbers order the rows.
        val sem1 = await(vm.reportData) { d -> d != null && d.studentReports.size == 2 && d.studentReports.all { it.overallGrade != null } }!!
        // In percentages, Bina's Maths is 71/80 = 88.75 % and her total 119/130 ≈ 91.5 %; Asha's
        // Maths is 33.75 % and her total 47/130 ≈ 36.2 %.
        assertEquals(listOf("Bina Ravi Patil" to listOf("A2", "A1", "A1"), "Asha Ravi Patil" to listOf("D", "D", "D")), grades(sem1))
        val binaMaths = sem1.studentReports[0].subjectPerformances[0].evaluations
        // Bina's Maths categories are formative 18 + 17 = 35 of 40 and summative 36 of 40.
        assertEquals(listOf(35.0 to 40.0, 36.0 to 40.0), binaMaths.map { it.categoryTotal to it.categoryMaxTotal })
        // Header keys join the evaluation type and the tool with a hyphen; the semester 2 project
        // is absent from semester 1's header.
        assertEquals(mapOf("EVAL_FORMATIVE-TOOL_ORAL_WORK" to 20.0, "EVAL_FORMATIVE-TOOL_WRITTEN_TEST" to 20.0, "EVAL_SUMMATIVE-TOOL_WRITTEN_EXAM" to 40.0), sem1.maxMarksHeaderRow["Maths"])

        // Semester 2: only Asha's 20/20 project; subjects with no marks grade N/A.
        vm.onSemesterChange("SEMESTER_2")
        // Waits on Asha's row, index 1 by roll number, reaching A1, which happens only once the
        // semester 2 marks are loaded.
        val sem2 = await(vm.reportData) { d -> d?.studentReports?.getOrNull(1)?.overallGrade == "A1" }
        assertEquals(listOf("Bina Ravi Patil" to listOf("N/A", "N/A", "N/A"), "Asha Ravi Patil" to listOf("A1", "N/A", "A1")), grades(sem2))
    }

    @Test
    fun aMarkIsMeasuredAgainstTheMaximumOfTheTestThatHoldsIt() {
        runBlocking { subjects.insertSubject("Maths", classId) }
        // two oral tests of Maths: Bina sat the first (out of 20), Asha only the second (out of 10)
        val first = test("Maths", "EVAL_FORMATIVE", "TOOL_ORAL_WORK", 20.0)
        val second = test("Maths", "EVAL_FORMATIVE", "TOOL_ORAL_WORK", 10.0)
        mark(first, bina, 18.0)
        mark(second, asha, 10.0)

        val report = await(reportViewModel().reportData) { d -> d != null && d.studentReports.size == 2 && d.studentReports.all { it.overallGrade != null } }!!
        // Finds the student's single Maths performance and its oral tool, given as marks paired
        // with the maximum.
        fun oral(name: String) = report.studentReports.single { it.studentName.startsWith(name) }
            .subjectPerformances.single().evaluations[0].tools.single { it.toolKey == "TOOL_ORAL_WORK" }.let { it.marks to it.maxMarks }
        // Bina's 18 counts against the first test's 20 and Asha's 10 against the second test's 10,
        // not against one shared maximum.
        assertEquals(listOf(18.0 to 20.0, 10.0 to 10.0), listOf(oral("Bina"), oral("Asha")))
    }

    @Test
    fun nondwahiLaysOutTheStudentsSemesterWithItsNondi() {
        val mathsId = markedClass()
        runBlocking {
            // The Maths note is filed under SUBJECT with Maths' id; the hobby note goes under
            // HOBBIES with subject id 0.
            nondi.addRecord(bina, classId, mathsId, "SUBJECT", "SEMESTER_1", "Quick with numbers")
            nondi.addRecord(bina, classId, 0L, "HOBBIES", "SEMESTER_1", "Drawing")
        }
        val vm = NondwahiViewModel(
            classId, db.studentRepository(), subjects, nondi, tests, marks, classes, SchoolRepository(db.schoolDao())
        )
        // Once both students are loaded, the first listed, Bina by roll number, is selected.
        vm.selectStudent(await(vm.uiState) { it.students.size == 2 }.students.first())
        val state = await(vm.uiState) { it.subjectRows.isNotEmpty() && !it.isLoading }

        // The formative tools are semester 1's from both subjects, with the semester 2 project
        // left out; the only summative tool is the written exam.
        assertEquals(listOf("TOOL_ORAL_WORK", "TOOL_ACTIVITY", "TOOL_WRITTEN_TEST") to listOf("TOOL_WRITTEN_EXAM"), state.formativeToolKeys to state.summativeToolKeys)
        assertEquals(60.0 to 40.0, state.formativeWeight to state.summativeWeight)
        val (maths, art) = state.subjectRows
        // Maths has no activity test, so its slot in the shared formative columns is null.
        assertEquals(listOf(18.0, null, 17.0), maths.formativeTools.map { it.obtained })
        assertEquals(listOf("A2", "A1"), listOf(maths.subjectGrade, art.subjectGrade))
        assertTrue(art.isCoCurricular && !maths.isCoCurricular)
        assertEquals(listOf("Quick with numbers") to listOf("Drawing"), maths.nondiLines to state.hobbiesNondi)
        // 71 + 48 = 119 out of 80 + 50 = 130, graded A1.
        assertEquals(Triple(119.0, 130.0, "A1"), Triple(state.grandTotal, state.grandMaxTotal, state.overallGrade))
    }

    @Test
    fun ruleEngineCapsToolMaxMarksAndStudentsAttendedMarks() = runBlocking {
        val engine = CceRuleEngine(tests, marks)
        // Asks whether a new formative Maths test with this maximum may be added to grade 3's
        // semester 1.
        suspend fun create(max: Double) = engine.validateTestCreation("3", classId, "Maths", "EVAL_FORMATIVE", "SEMESTER_1", max)
        // Formative limit for grade 3 is 60.
        val oral = test("Maths", "EVAL_FORMATIVE", "TOOL_ORAL_WORK", 20.0)
        val project = test("Maths", "EVAL_FORMATIVE", "TOOL_PROJECT", 20.0)
        // Oral and project already use 40 of the 60, so a tool out of 20 reaches exactly 60 and is
        // allowed as a new tool.
        assertEquals(ValidationResult.Success(isReplacement = false), create(20.0))
        // A maximum of 30 would pass 60, and the error names the 20 still free.
        assertTrue((create(30.0) as ValidationResult.Error).message.contains("exactly 20.0"))
        val written = test("Maths", "EVAL_FORMATIVE", "TOOL_WRITTEN_TEST", 20.0)
        // At the limit only a replacement with an existing tool's max marks is accepted.
        assertEquals(ValidationResult.Success(isReplacement = true), create(20.0))
        // No existing tool has a maximum of 10, so 10 is refused.
        assertTrue(create(10.0) is ValidationResult.Error)

        // A replacement tool is refused to a student who attended tools worth the whole limit.
        val homework = test("Maths", "EVAL_FORMATIVE", "TOOL_HOMEWORK", 20.0)
        // Bina attends oral, project and written, 60 marks' worth in all.
        listOf(oral, project, written).forEach { mark(it, bina, 5.0) }
        listOf(oral, project).forEach { mark(it, asha, 5.0) }
        // Asha is absent from the written test, so her attended tools total 40.
        mark(written, asha, 0.0, present = false)
        // Checks a 15-mark entry on the homework test for one student.
        suspend fun forStudent(id: Long) = engine.validateStudentMarks("3", classId, "Maths", "EVAL_FORMATIVE", "SEMESTER_1", id, homework, 15.0)
        // Bina has already attended tools worth 60, the whole limit, so her homework marks are
        // refused; Asha's 40 leaves room, so hers are accepted.
        assertTrue(forStudent(bina) is ValidationResult.Error)
        assertEquals(ValidationResult.Success(isReplacement = false), forStudent(asha))
    }
}

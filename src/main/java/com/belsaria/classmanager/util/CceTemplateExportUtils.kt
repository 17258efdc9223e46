/*
 * Fills a bundled CCE register workbook template with one class's data and writes the result to a
 * stream. exportCceRegisterToTemplate opens the template from app assets and writes school and
 * class details into the students sheet. It then walks the students in roll-number order, writing
 * one row per student into the students, InputT1/InputT2 and nondiT1/nondiT2 sheets at fixed cell
 * positions. Subject names are matched by Marathi or English substrings to pick column blocks.
 * Marks are looked up in a map keyed by student, subject name and an "evalType-evalTool-semester"
 * string, and the grouping step and both mark-writing helpers must build that string the same way.
 * Any failure becomes a failed Result instead of an exception.
 */
package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.HealthRecord
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import com.belsaria.classmanager.data.model.Class
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Holds no fields; every export call loads and owns its own workbook from the template.
 */
@Suppress("LocalVariableName", "DEPRECATION")
object CceTemplateExportUtils {

    /**
     * Returns the 0-based column where a subject's six formative cells begin on InputT1/InputT2,
     * or -1 when the name matches no branch. Branches are tried top to bottom and the first match
     * wins, so order matters: "Social Science" fails the science test because it contains
     * "social", and it lands on 58. General subjects are spaced 11 columns apart (3, 14, ... 58)
     * to leave room for their summative cells. The last three are 7 apart (69, 76, 83) because
     * they have only formative cells.
     */
    private fun getFormativeStartColumn(subjectName: String): Int {
        val lowerName = subjectName.trim().lowercase()
        return when {
            lowerName.contains("मराठी") || lowerName.contains("marathi") -> 3
            lowerName.contains("हिंदी") || lowerName.contains("hindi") -> 14
            lowerName.contains("इंग्रजी") || lowerName.contains("english") -> 25
            lowerName.contains("गणित") || lowerName.contains("math") -> 36
            lowerName.contains("परिसर") || lowerName.contains("evs") || (lowerName.contains("science") && !lowerName.contains("social")) || lowerName.contains("विज्ञान") -> 47
            lowerName.contains("शास्त्रे") || lowerName.contains("social") || lowerName.contains("इतिहास") || lowerName.contains("भूगोल") -> 58
            lowerName.contains("कला") || lowerName.contains("art") -> 69
            lowerName.contains("कार्यानुभव") || lowerName.contains("work") -> 76
            lowerName.contains("शारीरिक") || lowerName.contains("physical") || lowerName.contains("pe") || lowerName.contains("p.e.") -> 83
            else -> -1
        }
    }

    /**
     * Returns where a general subject's three summative cells begin, always 7 columns after its
     * formative start (Marathi 3 -> 10), so one subject's two blocks never overlap. Names that
     * match only the later subjects of the formative list get -1, and the caller then writes no
     * summative marks for them.
     */
    private fun getSummativeStartColumn(subjectName: String): Int {
        val lowerName = subjectName.trim().lowercase()
        return when {
            lowerName.contains("मराठी") || lowerName.contains("marathi") -> 10
            lowerName.contains("हिंदी") || lowerName.contains("hindi") -> 21
            lowerName.contains("इंग्रजी") || lowerName.contains("english") -> 32
            lowerName.contains("गणित") || lowerName.contains("math") -> 43
            lowerName.contains("परिसर") || lowerName.contains("evs") || (lowerName.contains("science") && !lowerName.contains("social")) || lowerName.contains("विज्ञान") -> 54
            lowerName.contains("शास्त्रे") || lowerName.contains("social") || lowerName.contains("इतिहास") || lowerName.contains("भूगोल") -> 65
            else -> -1
        }
    }

    /**
     * Gives the first of two adjacent columns on nondiT1/nondiT2 that hold a subject's anecdotal
     * notes. Offsets step by 2 (3, 5, ... 19) because each subject uses offset and offset + 1. The
     * branches and their order are the same as in getFormativeStartColumn, so a subject gets a
     * notes column exactly when it gets a formative block.
     */
    private fun getNondiColumnOffset(subjectName: String): Int {
        val lowerName = subjectName.trim().lowercase()
        return when {
            lowerName.contains("मराठी") || lowerName.contains("marathi") -> 3
            lowerName.contains("हिंदी") || lowerName.contains("hindi") -> 5
            lowerName.contains("इंग्रजी") || lowerName.contains("english") -> 7
            lowerName.contains("गणित") || lowerName.contains("math") -> 9
            lowerName.contains("परिसर") || lowerName.contains("evs") || (lowerName.contains("science") && !lowerName.contains("social")) || lowerName.contains("विज्ञान") -> 11
            lowerName.contains("शास्त्रे") || lowerName.contains("social") || lowerName.contains("इतिहास") || lowerName.contains("भूगोल") -> 13
            lowerName.contains("कला") || lowerName.contains("art") -> 15
            lowerName.contains("कार्यानुभव") || lowerName.contains("work") -> 17
            lowerName.contains("शारीरिक") || lowerName.contains("physical") || lowerName.contains("pe") || lowerName.contains("p.e.") -> 19
            else -> -1
        }
    }

    /**
     * Extracts the month from a date whose month is the second field. YYYY-MM-DD yields MM from
     * the dash split. DD/MM/YYYY gives a single part on the dash split and then yields MM from the
     * slash split. Returns null when neither split gives a second field that parses to 1..12, and
     * the caller then skips the record.
     */
    private fun getMonthFromDateString(dateStr: String): Int? {
        val parts = dateStr.split("-")
        if (parts.size >= 2) {
            val month = parts[1].toIntOrNull()
            // A dash-separated string whose second field is not a valid month still falls through
            // to the slash attempt instead of returning null at once.
            if (month != null && month in 1..12) return month
        }
        val slashParts = dateStr.split("/")
        if (slashParts.size >= 2) {
            val month = slashParts[1].toIntOrNull()
            if (month != null && month in 1..12) return month
        }
        return null
    }

    /**
     * Reuses the template's cell when one exists, so its existing style is kept, and creates a
     * cell only when the row has none at that index.
     */
    private fun getOrCreateCell(row: Row, colIndex: Int): Cell {
        var cell = row.getCell(colIndex)
        if (cell == null) {
            cell = row.createCell(colIndex)
        }
        return cell
    }

    /**
     * Writes one tool's result for a student into a single cell. The key must match the one built
     * when marksByStudentSubjectTool is grouped, including the subject name text and the
     * "type-tool-semester" format; any difference means no marks are found. With no matching marks
     * the cell is left as the template had it.
     */
    private fun writeToolMark(
        studentId: Long,
        subjectName: String,
        evalType: String,
        evalTool: String,
        semester: String,
        row: Row,
        colIndex: Int,
        marksByStudentSubjectTool: Map<Triple<Long, String, String>?, List<TestMarks>>
    ) {
        val key = Triple(studentId, subjectName, "$evalType-$evalTool-$semester")
        val markList = marksByStudentSubjectTool[key]
        if (!markList.isNullOrEmpty()) {
            // Several tests for the same tool and semester are summed, counting only entries where
            // the student was present: marks 8 and 7 present plus one absent entry give 15.
            val presentMarks = markList.filter { it.attendanceStatus }
            val totalMarks = presentMarks.sumOf { it.marksObtained }

            val cell = getOrCreateCell(row, colIndex)
            // "Ab" is written only when every matching entry is absent; a single present entry
            // makes the cell numeric, even if its mark is 0.
            if (markList.any { it.attendanceStatus }) {
                cell.setCellType(CellType.NUMERIC)
                cell.setCellValue(totalMarks)
            } else {
                cell.setCellType(CellType.STRING)
                cell.setCellValue("Ab")
            }
        }
    }

    /**
     * Like writeToolMark, but pools several tools into one cell by summing the present marks of
     * all their entries. hasMarks records whether any tool had entries at all, and isAbsent stays
     * true until some entry is present. With activity marks absent and other-formative marks 5 and
     * 4 present, the cell gets 9; if every entry of every tool is absent, it gets "Ab".
     */
    private fun writeToolMarksCombined(
        studentId: Long,
        subjectName: String,
        evalType: String,
        evalTools: List<String>,
        semester: String,
        row: Row,
        colIndex: Int,
        marksByStudentSubjectTool: Map<Triple<Long, String, String>?, List<TestMarks>>
    ) {
        var totalMarks = 0.0
        var isAbsent = true
        var hasMarks = false

        for (tool in evalTools) {
            val key = Triple(studentId, subjectName, "$evalType-$tool-$semester")
            val markList = marksByStudentSubjectTool[key]
            if (!markList.isNullOrEmpty()) {
                hasMarks = true
                for (m in markList) {
                    if (m.attendanceStatus) {
                        totalMarks += m.marksObtained
                        isAbsent = false
                    }
                }
            }
        }

        // When no listed tool has entries, the template cell is left untouched instead of getting
        // 0.
        if (hasMarks) {
            val cell = getOrCreateCell(row, colIndex)
            if (isAbsent) {
                cell.setCellType(CellType.STRING)
                cell.setCellValue("Ab")
            } else {
                cell.setCellType(CellType.NUMERIC)
                cell.setCellValue(totalMarks)
            }
        }
    }

    /**
     * Writes the filled register into outputStream and reports progress through onProgress as a
     * fraction from 0.05 to 1.0 with a status message. attendanceMap is keyed by student id and
     * then by a "year-month" string with a two-digit month; healthRecords and anecdotalRecords are
     * keyed by student id. Returns success once the workbook is written, or a failure carrying the
     * exception. This method writes to outputStream but does not close it.
     */
    fun exportCceRegisterToTemplate(
        context: Context,
        school: School,
        classEntity: Class,
        students: List<Student>,
        subjects: List<Subject>,
        tests: List<Test>,
        testMarks: List<TestMarks>,
        attendanceMap: Map<Long, Map<String, Int>>,
        healthRecords: Map<Long, List<HealthRecord>>,
        anecdotalRecords: Map<Long, List<AnecdotalRecord>>,
        outputStream: OutputStream,
        onProgress: (Float, String) -> Unit
    ): Result<Unit> {
        return try {
            onProgress(0.05f, "Loading predefined CCE Excel template...")
            // The template is read from the app's assets under a fixed name, and every cell
            // position written below assumes that template's layout.
            val templateStream = context.assets.open("cce_temp.xlsx")
            val workbook = XSSFWorkbook(templateStream)

            // All five sheets are required. A missing one throws, and the outer catch returns a
            // failure before anything reaches outputStream.
            val studentsSheet = workbook.getSheet("students")
                ?: throw IllegalStateException("Sheet 'students' not found in template.")
            val inputT1Sheet = workbook.getSheet("InputT1")
                ?: throw IllegalStateException("Sheet 'InputT1' not found in template.")
            val inputT2Sheet = workbook.getSheet("InputT2")
                ?: throw IllegalStateException("Sheet 'InputT2' not found in template.")
            val nondiT1Sheet = workbook.getSheet("nondiT1")
                ?: throw IllegalStateException("Sheet 'nondiT1' not found in template.")
            val nondiT2Sheet = workbook.getSheet("nondiT2")
                ?: throw IllegalStateException("Sheet 'nondiT2' not found in template.")

            onProgress(0.15f, "Populating class and school metadata...")
            // Row 1 is the second spreadsheet row and holds the school name, grade and class name;
            // it is created only if the template lacks it.
            val row1 = studentsSheet.getRow(1) ?: studentsSheet.createRow(1)
            // G2: School Name (Column index 6)
            getOrCreateCell(row1, 6).setCellValue(school.name)
            // The grade text follows the device's primary locale: the Marathi form when its
            // language code is "mr", and the English form for any other language.
            val isMarathi = context.resources.configuration.locales[0].language == "mr"
            val gradeText = if (isMarathi) {
                MarathiTextUtils.getGradeInMarathi(classEntity.grade)
            } else {
                MarathiTextUtils.getGradeInEnglish(classEntity.grade)
            }

            // Removes any data-validation rules from the students sheet before the grade and
            // student values are written. A failure here is only printed, and the export goes on
            // with the rules left in place.
            try {
                if (studentsSheet.ctWorksheet.isSetDataValidations) {
                    studentsSheet.ctWorksheet.unsetDataValidations()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // S2 (column 18) receives the grade text chosen above.
            getOrCreateCell(row1, 18).setCellValue(gradeText)
            // Y2: Class name (Column index 24)
            getOrCreateCell(row1, 24).setCellValue(classEntity.name)

            // Row 3 is the fourth spreadsheet row; a null UDISE is written as an empty string.
            val row3 = studentsSheet.getRow(3) ?: studentsSheet.createRow(3)
            // D4: Academic Year (Column index 3)
            getOrCreateCell(row3, 3).setCellValue(classEntity.academicYear)
            // V4: UDISE
            getOrCreateCell(row3, 21).setCellValue(school.udise ?: "")

            // Academic-year months (June to May), derived from the first year of the academic year
            val yearPart = classEntity.academicYear.split("-").firstOrNull()?.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR)
            // startYear is the number before the first dash of academicYear ("Y-..." gives Y), or
            // the current calendar year when that does not parse; endYear is the year after.
            val startYear = yearPart
            val endYear = yearPart + 1
            
            // Twelve (month, year) pairs in school-year order, from June of startYear through May
            // of endYear. This order fixes each month's attendance column: June at 15 through May
            // at 26.
            val monthsList = listOf(
                6 to startYear, 7 to startYear, 8 to startYear, 9 to startYear, 10 to startYear, 11 to startYear, 12 to startYear,
                1 to endYear, 2 to endYear, 3 to endYear, 4 to endYear, 5 to endYear
            )

            val allAnecdotalRecords = anecdotalRecords.values.flatten()

            // Build performant maps
            val testMap = tests.associateBy { it.id }
            // Groups every mark by student, the test's subject name and an
            // "evalType-evalTool-semester" string, so each writeToolMark call is a single map
            // lookup. Marks whose testId has no test in tests fall under a null key that no lookup
            // uses, so they are not exported.
            val marksByStudentSubjectTool = testMarks.groupBy { mark ->
                val t = testMap[mark.testId]
                if (t != null) {
                    Triple(mark.studentId, t.subject, "${t.evalType}-${t.evalTool}-${t.semester}")
                } else null
            }

            // Anecdotal records of all students, grouped by student, subject id and semester.
            // Records keep their input order within a group, and that order decides which two are
            // exported per subject.
            val anecByStudentSemester = allAnecdotalRecords.groupBy { r ->
                Triple(r.studentId, r.subjectId, r.semester)
            }

            // totalStudents is used only as the divisor of the per-student progress step. With an
            // empty student list the loop never runs, so there is no division by zero.
            val totalStudents = students.size
            var studentCount = 0
            onProgress(0.20f, "Populating records for $totalStudents students...")

            // Numeric roll numbers sort ascending, and any roll number that is not an integer
            // sorts after them. sortedBy is stable, so such students keep their input order among
            // themselves.
            val sortedStudents = students.sortedBy { student ->
                student.rollNo.toIntOrNull() ?: Int.MAX_VALUE
            }

            for (student in sortedStudents) {
                // studentCount is 1-based and drives every row index and serial number below,
                // which keeps each sheet's rows aligned per student. Progress rises from 0.20 and
                // reaches 0.90 at the last student.
                studentCount++
                onProgress(0.20f + studentCount * 0.70f / totalStudents, "Processing student: ${student.firstName} ${student.surname}")
                // Students sheet: one row per student, starting at row index 7
                val rowIndex = 6 + studentCount
                // Existing template rows are reused so their styling remains; a row is created
                // only past the template's last row.
                val studentRow = studentsSheet.getRow(rowIndex) ?: studentsSheet.createRow(rowIndex)

                // Input sheets: one row per student, starting at row index 5
                val inputRowIndex = studentCount + 4
                // InputT1 holds semester 1 marks and remarks and InputT2 semester 2, and both use
                // the same row index for a given student.
                val t1Row1 = inputT1Sheet.getRow(inputRowIndex) ?: inputT1Sheet.createRow(inputRowIndex)
                val t2Row1 = inputT2Sheet.getRow(inputRowIndex) ?: inputT2Sheet.createRow(inputRowIndex)

                // nondiT sheets: one row per student, starting at row index 3
                val nondiRowIndex = studentCount + 2
                // nondiT1 and nondiT2 hold per-subject anecdotal notes for semester 1 and semester
                // 2 respectively.
                val nondiT1Row = nondiT1Sheet.getRow(nondiRowIndex) ?: nondiT1Sheet.createRow(nondiRowIndex)
                val nondiT2Row = nondiT2Sheet.getRow(nondiRowIndex) ?: nondiT2Sheet.createRow(nondiRowIndex)

                // --- Write student profile details ---
                // Column B (1): Student Number (Incremental index from 1 to N)
                getOrCreateCell(studentRow, 1).apply {
                    // The serial number is the position in sorted order, not the roll number, so
                    // gaps in roll numbers leave no gaps here.
                    setCellType(CellType.NUMERIC)
                    setCellValue(studentCount.toDouble())
                }
                // Column C (2): General Register Number
                getOrCreateCell(studentRow, 2).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.genRegiNo)
                }
                // Column D (3): Full name
                val fullName = "${student.firstName} ${student.fathersName} ${student.surname}".trim().replace("  ", " ")
                // The name joins first name, father's name and surname with spaces. trim() removes
                // the edge space left by an empty first or last part, and replace collapses the
                // double space left by an empty father's name.
                getOrCreateCell(studentRow, 3).apply {
                    setCellType(CellType.STRING)
                    setCellValue(fullName)
                }
                // Column E (4): Mother's Name
                getOrCreateCell(studentRow, 4).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.mothersName)
                }
                // Column F (5): Father's Name
                getOrCreateCell(studentRow, 5).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.fathersName)
                }
                // Column G (6): Gender
                val genderStr = if (student.sex.equals("Male", ignoreCase = true) || student.sex.equals("M", ignoreCase = true) || student.sex.equals("पु", ignoreCase = true)) "M" else "F"
                // Only "Male", "M" or the listed Devanagari form give "M", ignoring case; every
                // other value, including an empty one, is written as "F".
                getOrCreateCell(studentRow, 6).apply {
                    setCellType(CellType.STRING)
                    setCellValue(genderStr)
                }
                // Column H (7): Date of Birth
                getOrCreateCell(studentRow, 7).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.dob)
                }
                // Column I (8): Mother Tongue
                getOrCreateCell(studentRow, 8).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.motherTongue)
                }
                // Column J (9): left blank
                getOrCreateCell(studentRow, 9).apply {
                    // Column J is set to an empty string, overwriting anything the template had
                    // there.
                    setCellType(CellType.STRING)
                    setCellValue("")
                }
                // Column K (10): Address
                getOrCreateCell(studentRow, 10).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.address)
                }

                // --- Write health records ---
                val studentHealthRecords = healthRecords[student.id] ?: emptyList()
                // Per-semester maximums start at 0.0, so a reading of zero or less is never
                // recorded, and the matching cell is then not written.
                var s1MaxWeight = 0.0
                var s2MaxWeight = 0.0
                var s1MaxHeight = 0.0
                var s2MaxHeight = 0.0

                for (record in studentHealthRecords) {
                    // Records whose value is not a number, or whose date yields no month, are
                    // skipped.
                    val valNum = record.parameterValue.toDoubleOrNull() ?: continue
                    val month = getMonthFromDateString(record.recordDate) ?: continue

                    // Semesters are decided by month alone, so May and June readings fall in
                    // neither and are ignored. For example, weights of 20.5 in August and 21 in
                    // September leave s1MaxWeight at 21, which goes to column L.
                    val isSemester1 = month in 7..10 // Months: July (7), Aug (8), Sep (9), Oct (10)
                    val isSemester2 = (month in 11..12) || (month in 1..4) // Nov, Dec, Jan, Feb, Mar, Apr (11, 12, 1, 2, 3, 4)

                    // A parameter counts as a weight when its name starts with "weight" (any case)
                    // or contains the listed Devanagari term, and as a height the same way; other
                    // parameters are ignored. Only the largest reading per semester is kept.
                    if (record.parameterName.startsWith("weight", ignoreCase = true) || record.parameterName.contains("वजन")) {
                        if (isSemester1 && valNum > s1MaxWeight) s1MaxWeight = valNum
                        if (isSemester2 && valNum > s2MaxWeight) s2MaxWeight = valNum
                    } else if (record.parameterName.startsWith("height", ignoreCase = true) || record.parameterName.contains("उंची")) {
                        if (isSemester1 && valNum > s1MaxHeight) s1MaxHeight = valNum
                        if (isSemester2 && valNum > s2MaxHeight) s2MaxHeight = valNum
                    }
                }

                // Write Weights (L = 11, M = 12)
                if (s1MaxWeight > 0.0) {
                    getOrCreateCell(studentRow, 11).apply {
                        setCellType(CellType.NUMERIC)
                        setCellValue(s1MaxWeight)
                    }
                }
                if (s2MaxWeight > 0.0) {
                    getOrCreateCell(studentRow, 12).apply {
                        setCellType(CellType.NUMERIC)
                        setCellValue(s2MaxWeight)
                    }
                }
                // Write Heights (N = 13, O = 14)
                if (s1MaxHeight > 0.0) {
                    getOrCreateCell(studentRow, 13).apply {
                        setCellType(CellType.NUMERIC)
                        setCellValue(s1MaxHeight)
                    }
                }
                if (s2MaxHeight > 0.0) {
                    getOrCreateCell(studentRow, 14).apply {
                        setCellType(CellType.NUMERIC)
                        setCellValue(s2MaxHeight)
                    }
                }

                // --- Write attendance ---
                val studentAttendanceMap = attendanceMap[student.id] ?: emptyMap()
                // Attendance fills 12 consecutive columns, from 15 (P) to 26 (AA), one per month
                // in monthsList order.
                var currentAttendanceCol = 15
                for ((month, year) in monthsList) {
                    // The key is the year, a dash and a two-digit month: for a school year
                    // starting in Y, June looks up "Y-06" and January "(Y+1)-01". Locale.US keeps
                    // the digits ASCII whatever the device locale.
                    val key = "$year-${String.format(Locale.US, "%02d", month)}"
                    // A month with no entry writes 0 instead of leaving the cell blank.
                    val presentDays = studentAttendanceMap[key] ?: 0
                    getOrCreateCell(studentRow, currentAttendanceCol++).apply {
                        setCellType(CellType.NUMERIC)
                        setCellValue(presentDays.toDouble())
                    }
                }

                // --- Write extra profile (AB, AE, AF, AG, AH, AI) ---
                getOrCreateCell(studentRow, 27).apply {
                    // Columns 28 and 29 are not written. AB gets fathersContact, and AE to AI
                    // receive adharNo, caste, birthPlace, studentId and casteCategory, with the
                    // two nullable values written as empty strings.
                    setCellType(CellType.STRING)
                    setCellValue(student.fathersContact)
                }
                getOrCreateCell(studentRow, 30).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.adharNo ?: "")
                }
                getOrCreateCell(studentRow, 31).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.caste)
                }
                getOrCreateCell(studentRow, 32).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.birthPlace)
                }
                getOrCreateCell(studentRow, 33).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.studentId ?: "")
                }
                getOrCreateCell(studentRow, 34).apply {
                    setCellType(CellType.STRING)
                    setCellValue(student.casteCategory)
                }

                // --- Student numbers in the input sheets ---
                getOrCreateCell(t1Row1, 1).apply {
                    // Both input sheets get the same serial number in column B, so their rows line
                    // up with the students sheet.
                    setCellType(CellType.NUMERIC)
                    setCellValue(studentCount.toDouble())
                }
                getOrCreateCell(t2Row1, 1).apply {
                    setCellType(CellType.NUMERIC)
                    setCellValue(studentCount.toDouble())
                }

                // --- Write subject marks and anecdotal records ---
                for (subject in subjects) {
                    // Subjects matching any of these substrings get only formative marks.
                    // Summative marks are written only when this check fails and a summative
                    // column also exists.
                    val isVyavsayik = subject.name.trim().lowercase().let {
                        it.contains("कला") || it.contains("art") ||
                                it.contains("कार्यानुभव") || it.contains("work") ||
                                it.contains("शारीरिक") || it.contains("physical") || it.contains("pe") || it.contains("p.e.")
                    }
                    // Columns come from subject.name, and the mark lookups also use subject.name,
                    // which must equal the test's subject text for marks to be found.
                    val formativeStartCol = getFormativeStartColumn(subject.name)
                    val summativeStartCol = getSummativeStartColumn(subject.name)

                    // 1. Formative Marks
                    if (formativeStartCol != -1) {
                        // Tool Orals: 0 offset
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_ORAL_WORK", "SEMESTER_1", t1Row1, formativeStartCol, marksByStudentSubjectTool)
                        // Each formative tool writes semester 1 to InputT1 and semester 2 to
                        // InputT2 in the same column, at offsets 0 to 4 from the subject's block
                        // start.
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_ORAL_WORK", "SEMESTER_2", t2Row1, formativeStartCol, marksByStudentSubjectTool)

                        // Tool Homeworks: 1 offset
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_HOMEWORK", "SEMESTER_1", t1Row1, formativeStartCol + 1, marksByStudentSubjectTool)
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_HOMEWORK", "SEMESTER_2", t2Row1, formativeStartCol + 1, marksByStudentSubjectTool)

                        // Tool Initiatives: 2 offset
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_INITIATIVE", "SEMESTER_1", t1Row1, formativeStartCol + 2, marksByStudentSubjectTool)
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_INITIATIVE", "SEMESTER_2", t2Row1, formativeStartCol + 2, marksByStudentSubjectTool)

                        // Tool Projects: 3 offset
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_PROJECT", "SEMESTER_1", t1Row1, formativeStartCol + 3, marksByStudentSubjectTool)
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_PROJECT", "SEMESTER_2", t2Row1, formativeStartCol + 3, marksByStudentSubjectTool)

                        // Tool Written Tests: 4 offset
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_WRITTEN_TEST", "SEMESTER_1", t1Row1, formativeStartCol + 4, marksByStudentSubjectTool)
                        writeToolMark(student.id, subject.name, "EVAL_FORMATIVE", "TOOL_WRITTEN_TEST", "SEMESTER_2", t2Row1, formativeStartCol + 4, marksByStudentSubjectTool)

                        // Combined Tool Other Formative: 5 offset
                        writeToolMarksCombined(student.id, subject.name, "EVAL_FORMATIVE", listOf("TOOL_ACTIVITY", "TOOL_OTHER_FORMATIVE"), "SEMESTER_1", t1Row1, formativeStartCol + 5, marksByStudentSubjectTool)
                        // Offset 5 holds the activity and other-formative marks, summed together
                        // by writeToolMarksCombined.
                        writeToolMarksCombined(student.id, subject.name, "EVAL_FORMATIVE", listOf("TOOL_ACTIVITY", "TOOL_OTHER_FORMATIVE"), "SEMESTER_2", t2Row1, formativeStartCol + 5, marksByStudentSubjectTool)
                    }

                    // 2. Summative Marks (only for General Subjects)
                    if (!isVyavsayik) {
                        // Summative tools fill offsets 0 to 2 of the summative block, again with
                        // semester 1 on InputT1 and semester 2 on InputT2.
                        if (summativeStartCol != -1) {
                            // Oral Exam: 0 offset
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_ORAL_EXAM", "SEMESTER_1", t1Row1, summativeStartCol, marksByStudentSubjectTool)
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_ORAL_EXAM", "SEMESTER_2", t2Row1, summativeStartCol, marksByStudentSubjectTool)

                            // Practical Exam: 1 offset
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_PRACTICAL_EXAM", "SEMESTER_1", t1Row1, summativeStartCol + 1, marksByStudentSubjectTool)
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_PRACTICAL_EXAM", "SEMESTER_2", t2Row1, summativeStartCol + 1, marksByStudentSubjectTool)

                            // Written Exam: 2 offset
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_WRITTEN_EXAM", "SEMESTER_1", t1Row1, summativeStartCol + 2, marksByStudentSubjectTool)
                            writeToolMark(student.id, subject.name, "EVAL_SUMMATIVE", "TOOL_WRITTEN_EXAM", "SEMESTER_2", t2Row1, summativeStartCol + 2, marksByStudentSubjectTool)
                        }
                    }

                    // 3. Anecdotal notes per subject (nondiT1/nondiT2)
                    val nondiOffset = getNondiColumnOffset(subject.name)
                    // Notes are looked up by subject id, while the marks above are looked up by
                    // subject name.
                    if (nondiOffset != -1) {
                        // Only the first two notes in each list are exported, and any others are
                        // dropped.
                        val s1Marks = anecByStudentSemester[Triple(student.id, subject.id, "SEMESTER_1")] ?: emptyList()
                        // A missing group becomes an empty list, so getOrNull below writes nothing
                        // for a semester without notes.
                        val s2Marks = anecByStudentSemester[Triple(student.id, subject.id, "SEMESTER_2")] ?: emptyList()

                        // On each semester's sheet, the first note goes to the subject's offset
                        // column and the second to the next column.
                        s1Marks.getOrNull(0)?.let { r ->
                            getOrCreateCell(nondiT1Row, nondiOffset).apply {
                                setCellType(CellType.STRING)
                                setCellValue(r.text)
                            }
                        }
                        s1Marks.getOrNull(1)?.let { r ->
                            getOrCreateCell(nondiT1Row, nondiOffset + 1).apply {
                                setCellType(CellType.STRING)
                                setCellValue(r.text)
                            }
                        }
                        s2Marks.getOrNull(0)?.let { r ->
                            getOrCreateCell(nondiT2Row, nondiOffset).apply {
                                setCellType(CellType.STRING)
                                setCellValue(r.text)
                            }
                        }
                        s2Marks.getOrNull(1)?.let { r ->
                            getOrCreateCell(nondiT2Row, nondiOffset + 1).apply {
                                setCellType(CellType.STRING)
                                setCellValue(r.text)
                            }
                        }
                    }
                }

                // --- Populate progress, interest and improvement remarks (columns 90, 91, 92) ---
                val s1AnecdotalList = anecdotalRecords[student.id]?.filter { it.semester == "SEMESTER_1" } ?: emptyList()
                // These lists come straight from the per-student records, apart from the
                // per-subject grouping, so a note written into a nondi column can also appear in a
                // remark column below.
                val s2AnecdotalList = anecdotalRecords[student.id]?.filter { it.semester == "SEMESTER_2" } ?: emptyList()

                // 1. Pragati (Progress) -> includes notes without a subject
                val pragatiS1List = s1AnecdotalList.filter { it.subjectType.contains("pragati", ignoreCase = true) || it.subjectType.contains("progress", ignoreCase = true) || it.subjectId == 0L }
                // Progress remarks take notes whose subjectType contains "pragati" or "progress"
                // (any case), plus every note with subjectId 0. Matching notes are joined with
                // newlines, one per line, in input order.
                val pragatiS1 = pragatiS1List.joinToString("\n") { it.text }

                // 2. Avad (Interest/Hobby)
                val avadS1List = s1AnecdotalList.filter { it.subjectType.contains("avad", ignoreCase = true) || it.subjectType.contains("interest", ignoreCase = true) || it.subjectType.contains("hobbies", ignoreCase = true) }
                // The three categories are checked independently, so a note whose subjectType
                // matches more than one appears in each matching cell.
                val avadS1 = avadS1List.joinToString("\n") { it.text }

                // 3. Sudharna (Improvement)
                val sudharnaS1List = s1AnecdotalList.filter { it.subjectType.contains("sudharna", ignoreCase = true) || it.subjectType.contains("improve", ignoreCase = true) }
                val sudharnaS1 = sudharnaS1List.joinToString("\n") { it.text }

                // Semester 2:
                val pragatiS2List = s2AnecdotalList.filter { it.subjectType.contains("pragati", ignoreCase = true) || it.subjectType.contains("progress", ignoreCase = true) || it.subjectId == 0L }
                val pragatiS2 = pragatiS2List.joinToString("\n") { it.text }

                val avadS2List = s2AnecdotalList.filter { it.subjectType.contains("avad", ignoreCase = true) || it.subjectType.contains("interest", ignoreCase = true) || it.subjectType.contains("hobbies", ignoreCase = true) }
                val avadS2 = avadS2List.joinToString("\n") { it.text }

                val sudharnaS2List = s2AnecdotalList.filter { it.subjectType.contains("sudharna", ignoreCase = true) || it.subjectType.contains("improve", ignoreCase = true) }
                val sudharnaS2 = sudharnaS2List.joinToString("\n") { it.text }

                // Semester 1 remarks go to InputT1
                if (pragatiS1.isNotEmpty()) {
                    // Columns 90 to 92 are written only for non-empty text, so a student without
                    // such notes keeps the template's content there.
                    getOrCreateCell(t1Row1, 90).apply {
                        setCellType(CellType.STRING)
                        setCellValue(pragatiS1)
                    }
                }
                if (avadS1.isNotEmpty()) {
                    getOrCreateCell(t1Row1, 91).apply {
                        setCellType(CellType.STRING)
                        setCellValue(avadS1)
                    }
                }
                if (sudharnaS1.isNotEmpty()) {
                    getOrCreateCell(t1Row1, 92).apply {
                        setCellType(CellType.STRING)
                        setCellValue(sudharnaS1)
                    }
                }

                // Semester 2 remarks go to InputT2
                if (pragatiS2.isNotEmpty()) {
                    // Semester 2 remarks use the same three columns on InputT2.
                    getOrCreateCell(t2Row1, 90).apply {
                        setCellType(CellType.STRING)
                        setCellValue(pragatiS2)
                    }
                }
                if (avadS2.isNotEmpty()) {
                    getOrCreateCell(t2Row1, 91).apply {
                        setCellType(CellType.STRING)
                        setCellValue(avadS2)
                    }
                }
                if (sudharnaS2.isNotEmpty()) {
                    getOrCreateCell(t2Row1, 92).apply {
                        setCellType(CellType.STRING)
                        setCellValue(sudharnaS2)
                    }
                }
            }

            onProgress(0.92f, "Evaluating Excel formulas and finalizing file...")
            // Force formulas recalculation on load
            try {
                // The workbook is flagged to recalculate when opened and is also evaluated once
                // here, so cached formula results reflect the written values. An evaluation error
                // is only printed, and the file is still written.
                workbook.setForceFormulaRecalculation(true)
                val evaluator = workbook.creationHelper.createFormulaEvaluator()
                evaluator.evaluateAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The workbook is written only after every student is filled; the workbook and then
            // the template stream are closed afterwards.
            workbook.write(outputStream)
            workbook.close()
            templateStream.close()

            onProgress(1.0f, "CCE Excel Register exported successfully!")
            // Success is reported only after the write and both closes have completed.
            Result.success(Unit)
        } catch (e: Exception) {
            // Every exception from loading, filling or writing is printed and returned inside
            // Result.failure, so none propagates to the caller.
            e.printStackTrace()
            Result.failure(e)
        }
    }

}

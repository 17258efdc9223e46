/*
 * Loads a bundled sample school, with its classes, subjects and students, from a JSON asset into
 * the Room database, and tracks whether that sample is active through a boolean in its own
 * preferences store. loadDemoData parses the asset with Gson and inserts the school, then each
 * class with its subjects, then students linked to classes by position. It shifts dates and
 * academic years forward so the sample matches the current year. clearDemoData wipes every table
 * and turns the flag off. Both run on the IO dispatcher and rethrow failures after logging them.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.belsaria.classmanager.data.database.AppDatabase
import com.belsaria.classmanager.data.model.Class
import com.belsaria.classmanager.data.model.DemoData
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.google.gson.Gson
import java.io.InputStreamReader
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Declared at top level so the process holds one DataStore for the "demo_data_prefs" file; that
 * store holds only the demo-mode flag.
 */
private val Context.demoDataStore: DataStore<Preferences> by preferencesDataStore(name = "demo_data_prefs")

class DemoDataManager(
    private val database: AppDatabase,
    private val context: Context
) {
    private val gson = Gson()

    companion object {
        private const val TAG = "Demo"

        private val DEMO_MODE_KEY = booleanPreferencesKey("demo_mode_enabled")

        // Academic years here start in June, since Calendar.MONTH 5 is June: July 2025 gives
        // "2025-2026", while March 2025 gives "2024-2025".
        private fun getCurrentAcademicYear(): String {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)  // 0-based (0 = January)
            return if (month >= 5) "$year-${year + 1}" else "${year - 1}-$year"
        }
    }

    /**
     * Check if demo mode is currently active
     */
    val isDemoMode: Flow<Boolean>
        get() = context.demoDataStore.data.map { preferences ->
            val value = preferences[DEMO_MODE_KEY] ?: false
            value
        }

    /**
     * Set demo mode status
     */
    suspend fun setDemoMode(enabled: Boolean) {
        context.demoDataStore.edit { preferences ->
            preferences[DEMO_MODE_KEY] = enabled
        }
    }

    /**
     * Clear all data from database
     */
    suspend fun clearDemoData() = withContext(Dispatchers.IO) {
        // clearAllTables empties every table in the database, including rows the user entered, not
        // only rows that loadDemoData inserted.
        try {
            // Clear all tables
            database.clearAllTables()

            // Update demo mode state
            setDemoMode(false)

            Log.d("Demo", "========== DEMO DATA CLEARED SUCCESSFULLY ==========")
        } catch (e: Exception) {
            // If clearing fails, the flag keeps its previous value and the exception reaches the
            // caller.
            Log.e("Demo", "========== FAILED TO CLEAR DEMO DATA ==========", e)
            Log.e("Demo", "Error message: ${e.message}")
            throw e
        }
    }

    /**
     * Load demo data from the appropriate language file
     */
    suspend fun loadDemoData(languageCode: String): Int = withContext(Dispatchers.IO) {
        try {
            // Only the exact code "mr" selects demo_data_mr.json; any other value, including an
            // unknown code, loads the English file.
            val filename = if (languageCode == "mr") {
                "demo_data_mr.json"
            } else {
                "demo_data_en.json"
            }

            // Read JSON from assets
            val inputStream = context.assets.open(filename)
            val reader = InputStreamReader(inputStream)
            // A missing asset or malformed JSON throws here and goes to the outer catch before
            // anything has been inserted.
            val demoData = gson.fromJson(reader, DemoData::class.java)
            reader.close()

            val code = demoData.school.name
            val size = demoData.classes.size
            val size1 = demoData.students.size
            val schoolDao = database.schoolDao()

            // Insert school
            val school = School(
                name = demoData.school.name,
                udise = demoData.school.udise,
                address = demoData.school.address,
                administration = demoData.school.administration,
                email = demoData.school.email,
                boardName = demoData.school.boardName,
                affiliationNo = demoData.school.affiliationNo,
                phoneNo = demoData.school.phoneNo,
                approvalNo = demoData.school.approvalNo
            )
            val schoolId = schoolDao.insertSchool(school)

            // Insert classes and subjects
            val classIds = mutableListOf<Long>()
            val currentAcademicYear = getCurrentAcademicYear()
            // The demo JSON dates assume an academic year starting in 2024, so yearOffset is how
            // far every date moves. With a current year of "2025-2026" the offset is 1, and it
            // becomes negative if the device clock is before 2024.
            val currentYearStart = currentAcademicYear.split("-").first().toIntOrNull() ?: 2026
            val demoYearStart = 2024  // The year used in the demo JSON
            val yearOffset = currentYearStart - demoYearStart
            // Class ids are appended in JSON order, so classIds[i] is the row id of
            // demoData.classes[i]; students refer to classes by that position.
            demoData.classes.forEachIndexed { index, demoClass ->
                val classDao = database.classDao()
                // Each class is stamped with the computed current academic year, so the sample
                // appears under the year the app is in now.
                val classId = classDao.insertClass(
                    Class(
                        schoolId = schoolId,
                        grade = demoClass.grade,
                        name = demoClass.name,
                        academicYear = currentAcademicYear
                    )
                )
                classIds.add(classId)


                // Insert subjects for this class
                demoClass.subjects?.let { subjects ->
                    subjects.forEachIndexed { orderIndex, subjectName ->
                        val subjectDao = database.subjectDao()
                        subjectDao.insert(
                            Subject(
                                name = subjectName,
                                classId = classId,
                                displayOrder = orderIndex
                            )
                        )
                    }
                }
            }

            classIds.size

            // Insert students
            var successCount = 0
            var errorCount = 0

            // Each student is inserted inside its own try, so a bad record is counted in
            // errorCount and skipped without stopping the rest.
            demoData.students.forEachIndexed { index, demoStudent ->
                try {

                    // Find classId by index
                    if (demoStudent.classIndex >= classIds.size) {
                        Log.e("Demo", "  ERROR: Invalid classIndex ${demoStudent.classIndex}. Max index is ${classIds.size - 1}")
                        errorCount++
                        return@forEachIndexed
                    }
                    val classId = classIds[demoStudent.classIndex]

                    val studentDao = database.studentDao()
                    // Dates go through shiftYearInDate and leftAcademicYear goes through
                    // shiftAcademicYear. For dob, the elvis keeps the raw value when the helper
                    // returns null, which happens only for null input. photo is always null for
                    // demo students.
                    studentDao.insertStudent(
                        Student(
                            classId = classId,
                            genRegiNo = demoStudent.genRegiNo,
                            rollNo = demoStudent.rollNo,
                            firstName = demoStudent.firstName,
                            fathersName = demoStudent.fathersName,
                            surname = demoStudent.surname,
                            sex = demoStudent.sex,
                            dob = shiftYearInDate(yearOffset, demoStudent.dob) ?: demoStudent.dob,
                            religion = demoStudent.religion,
                            caste = demoStudent.caste,
                            subCaste = demoStudent.subCaste,
                            casteCategory = demoStudent.casteCategory,
                            minority = demoStudent.minority,
                            photo = null,
                            birthPlace = demoStudent.birthPlace,
                            birthPlaceAddress = demoStudent.birthPlaceAddress,
                            adharNo = demoStudent.adharNo,
                            studentId = demoStudent.studentId,
                            nationality = demoStudent.nationality,
                            motherTongue = demoStudent.motherTongue,
                            fathersProfession = demoStudent.fathersProfession,
                            mothersProfession = demoStudent.mothersProfession,
                            mothersName = demoStudent.mothersName,
                            bloodGroup = demoStudent.bloodGroup,
                            classAdmissionDate = shiftYearInDate(yearOffset, demoStudent.classAdmissionDate),
                            address = demoStudent.address,
                            fathersContact = demoStudent.fathersContact,
                            mothersContact = demoStudent.mothersContact,
                            email = demoStudent.email,
                            isActive = demoStudent.isActive,
                            deletedAt = shiftYearInDate(yearOffset, demoStudent.deletedAt),
                            deletedBy = demoStudent.deletedBy,
                            deletionReason = demoStudent.deletionReason,
                            leftClass = demoStudent.leftClass,
                            remark = demoStudent.remark,
                            leftAcademicYear = shiftAcademicYear(yearOffset, demoStudent.leftAcademicYear),
                            character = demoStudent.character,
                            academicProgress = demoStudent.academicProgress
                        )
                    )

                    successCount++
                } catch (e: Exception) {
                    Log.e("Demo", "  ✗ Failed to insert student $index: ${demoStudent.firstName} ${demoStudent.surname}", e)
                    Log.e("Demo", "  Error details: ${e.message}")
                    errorCount++
                }
            }

            // Set demo mode enabled
            setDemoMode(true)

            Log.d("Demo", "========== DEMO DATA LOADING COMPLETED ==========")
            // The count leaves out skipped and failed students. Demo mode has already been
            // switched on at this point, even when some students failed.
            successCount

        } catch (e: Exception) {
            // Any failure outside the per-student try, such as a missing asset or a failed class
            // insert, ends loading here with demo mode unchanged; rows inserted earlier are not
            // removed here.
            Log.e("Demo", "========== DEMO DATA LOADING FAILED ==========", e)
            Log.e("Demo", "Error message: ${e.message}")
            Log.e("Demo", "Error stack trace:", e)
            throw e
        }
    }

    // Shifts both ends of a "start-end" year by the offset: with offset 1, "2023-2024" becomes
    // "2024-2025" and "2023-24" becomes "2024-25". Anything other than two integers around a
    // single dash comes back unchanged.
    private fun shiftAcademicYear(yearOffset: Int, originalYear: String?): String? {
        if (originalYear == null) return null
        return try {
            val parts = originalYear.split("-")
            if (parts.size == 2) {
                val start = parts[0].trim().toIntOrNull()
                val end = parts[1].trim().toIntOrNull()
                if (start != null && end != null) {
                    val newStart = start + yearOffset
                    val newEnd = end + yearOffset
                    "$newStart-$newEnd"
                } else originalYear
            } else originalYear
        } catch (e: Exception) {
            originalYear
        }
    }
    // Shifts only the year inside a date string and returns any string it cannot parse unchanged.
    private fun shiftYearInDate(yearOffset: Int, originalDate: String?): String? {
        if (originalDate == null) return null

        return try {
            when {
                // Slash dates must have the year at the start of the third part: "15/08/2024" with
                // offset 1 gives "15/08/2025". Characters after those four digits are kept, and a
                // string containing both a slash and a dash is handled here.
                originalDate.contains("/") -> {
                    val parts = originalDate.split("/")
                    if (parts.size == 3) {
                        val yearPart = parts[2].take(4)
                        val rest = parts[2].drop(4)
                        val year = yearPart.toIntOrNull()
                        if (year != null) {
                            val newYear = year + yearOffset
                            "${parts[0]}/${parts[1]}/$newYear$rest"
                        } else originalDate
                    } else originalDate
                }
                originalDate.contains("-") -> {
                    val parts = originalDate.split("-")
                    if (parts.size == 3) {
                        // A four-character first part means year-first order, so "2024-06-15"
                        // becomes "2025-06-15" with offset 1. Otherwise the year is read from the
                        // start of the third part, so "15-06-2024" becomes "15-06-2025".
                        if (parts[0].length == 4) {
                            val year = parts[0].toIntOrNull()
                            if (year != null) {
                                val newYear = year + yearOffset
                                "$newYear-${parts[1]}-${parts[2]}"
                            } else originalDate
                        } else {
                            val yearPart = parts[2].take(4)
                            val rest = parts[2].drop(4)
                            val year = yearPart.toIntOrNull()
                            if (year != null) {
                                val newYear = year + yearOffset
                                "${parts[0]}-${parts[1]}-$newYear$rest"
                            } else originalDate
                        }
                    } else originalDate
                }
                else -> originalDate
            }
        } catch (e: Exception) {
            originalDate
        }
    }
}

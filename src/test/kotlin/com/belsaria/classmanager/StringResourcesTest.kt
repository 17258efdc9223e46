/*
 * Checks that two formatted strings put their arguments in the right places in English and in
 * Marathi. Both strings are built with the same kinds of arguments their callers pass.
 */
package com.belsaria.classmanager

import com.belsaria.classmanager.license.LicenseErrorMessages
import com.belsaria.classmanager.license.ProFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringResourcesTest {

    // formatted as StudentAttendanceScreen and LicenseErrorMessages format them
    private fun texts(): List<String> {
        val context = RuntimeEnvironment.getApplication()
        // className is formatted first and then passed in as text, so grade 4 arrives already
        // rendered, as ४ in Marathi.
        val className = context.getString(R.string.home_class_card_grade, 4)
        return listOf(
            context.getString(R.string.whatsapp_student_attendance_summary,
                "Sai Jadhav", className, "2024-2025", "Jul 2024", 24, 22, 2, 91.66667f),
            LicenseErrorMessages.getTrialExhaustedMessage(context, ProFeature.ID_CARD).message
        )
    }

    /**
     * 91.66667 shows as 91.7, so the format rounds to one decimal, while working days, present and
     * absent show as plain integers. The name, year and month are passed as strings, so they keep
     * Latin digits even in Marathi.
     */
    @Test
    fun formatArgumentsFollowTheCallersInEnglishAndMarathi() {
        assertEquals(listOf(
            "Attendance of Sai Jadhav (Class 4, 2024-2025)\nMonth: Jul 2024\nWorking days: 24\nPresent: 22\nAbsent: 2\nAttendance: 91.7%",
            "You have used all 10 free uses of ID Card Generation."
        ), texts())

        // Marathi formats numbers in Devanagari digits
        RuntimeEnvironment.setQualifiers("mr")
        // setQualifiers switches the app's resources, so calling texts() again reads the Marathi
        // strings.
        assertEquals(listOf(
            "Sai Jadhav ची हजेरी (इयत्ता ४, 2024-2025)\nमहिना: Jul 2024\nकामाचे दिवस: २४\nहजर: २२\nगैरहजर: २\nहजेरी: ९१.७%",
            "ID Card Generation चे सर्व १० मोफत वापर संपले आहेत."
        ), texts())
    }
}

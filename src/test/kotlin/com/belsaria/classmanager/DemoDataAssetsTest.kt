package com.belsaria.classmanager

import com.belsaria.classmanager.data.model.DemoData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** DemoDataManager (not in the build yet: AppDatabase is excluded) parses these files this way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DemoDataAssetsTest {

    private fun load(file: String): DemoData =
        RuntimeEnvironment.getApplication().assets.open(file).reader().use { Gson().fromJson(it, DemoData::class.java) }

    @Test
    fun demoFilesGiveSchoolClassesAndStudentsInTheirLanguage() {
        val en = load("demo_data_en.json")
        val mr = load("demo_data_mr.json")
        assertEquals("Z.P. Primary School, Wadgaon" to "जि. प. प्राथमिक शाळा, वडगाव", en.school.name to mr.school.name)
        for (data in listOf(en, mr)) {
            assertEquals(listOf(1, 4, 7), data.classes.map { it.grade })
            assertEquals(9, data.students.size)
            assertTrue(data.students.all { it.classIndex in data.classes.indices && it.dob.count { c -> c == '/' } == 2 })
        }
        assertEquals("Aarav" to "आरव", en.students[0].firstName to mr.students[0].firstName)
        assertEquals("गणित", mr.classes[0].subjects!![2])
    }
}

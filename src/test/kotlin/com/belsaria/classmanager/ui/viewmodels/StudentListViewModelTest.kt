/*
 * Checks that StudentListViewModel searches the last loaded list, and that a search made before
 * any load reports an error. The view model comes from Koin's global context, which must already
 * be started when the test class is built. Database rows are seeded only after that first search.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.newClass
import com.belsaria.classmanager.data.openCleanDatabase
import com.belsaria.classmanager.data.student
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentListViewModelTest {
    private val db = openCleanDatabase()
    private val vm = GlobalContext.get().get<StudentListViewModel>()

    /**
     * Sorted, so the checks do not depend on the order the view model keeps.
     */
    private fun shownNames() = vm.uiState.value.students.map { it.firstName }.sorted()

    @Test
    fun clearingTheSearchShowsTheListLastLoadedAndASearchBeforeAnyLoadIsReported() {
        // No class has been loaded yet, so this search is expected to set an error.
        vm.onSearchQueryChanged("As")
        vm.uiState.awaitState { it.error != null }

        val classId = runBlocking {
            db.newClass().also { cid ->
                db.studentDao().insertStudent(student(cid, "Asha", rollNo = "1"))
                // Bina is inactive yet the load below waits for two students, so inactive students
                // are listed too.
                db.studentDao().insertStudent(student(cid, "Bina", rollNo = "2").copy(isActive = false))
            }
        }
        vm.loadAllStudents(classId)
        vm.uiState.awaitState { it.students.size == 2 }
        vm.onSearchQueryChanged("As")
        vm.uiState.awaitState { it.students.size == 1 }
        assertEquals(listOf("Asha"), shownNames())
        vm.onSearchQueryChanged("")
        // Waits for the count to leave 1 rather than to reach 2, so a wrong count still reaches
        // the assertion below.
        vm.uiState.awaitState { it.students.size != 1 }
        assertEquals(listOf("Asha", "Bina"), shownNames())
    }
}

/*
 * Drives the home screen: on creation it loads the first stored school, validates the license
 * against that school's UDISE, then loads that school's classes with their active student counts.
 * Each load runs inside launchCoroutine and writes its results into the shared _uiState through
 * updateState. Classes can only load after the school step has stored currentSchoolId in that
 * state. Failures go through handleError, which clears both loading flags. Demo mode is exposed as
 * a StateFlow, and clearing demo data and revalidating the license are handed to their managers.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * Every repository is read through its first emission only, so the screen shows a snapshot and
 * does not refresh when the stored data later changes.
 */
class HomeViewModel(
    private val schoolRepository: com.belsaria.classmanager.data.repository.SchoolRepository,
    private val classRepository: com.belsaria.classmanager.data.repository.ClassRepository,
    private val studentRepository: com.belsaria.classmanager.data.repository.StudentRepository,
    private val demoDataManager: com.belsaria.classmanager.util.DemoDataManager,
    private val licenseManager: com.belsaria.classmanager.license.LicenseManager
) : BaseViewModel<HomeScreenState, HomeScreenEvent>() {
    
    // Demo mode state from DemoDataManager (reactive)
    val isDemoMode: StateFlow<Boolean> = demoDataManager.isDemoMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)



    /**
     * An empty state is set before LoadSchoolInfo is dispatched, so the copy calls in the loaders
     * have a non-null state to update.
     */
    init {
        // Initialize state
        _uiState.value = HomeScreenState()
        // Load school info when ViewModel is created
        onEvent(HomeScreenEvent.LoadSchoolInfo)
    }

    override fun onEvent(event: HomeScreenEvent) {
        when (event) {
            is HomeScreenEvent.LoadSchoolInfo -> {
                loadSchoolInfo()
            }
            is HomeScreenEvent.LoadClasses -> {
                // currentSchoolId is set only after loadSchoolInfo finds a school, so dispatching
                // LoadClasses earlier reports an error instead of loading.
                val schoolId = _uiState.value?.currentSchoolId
                if (schoolId != null) {
                    loadClasses(schoolId.toLong())
                } else {
                    // Handle the case where schoolId is not yet available
                    handleError(Exception("School ID not available to load classes."))
                }
            }
            is HomeScreenEvent.NavigateToClass -> {
                // Navigation is handled by the UI.
            }
            is HomeScreenEvent.NavigateToAddSchool -> {
                // Navigation is handled by the UI.
            }
            HomeScreenEvent.NavigateToCreateClass -> {
                // Similar to NavigateToAddSchool, assume UI handles direct navigation.
            }
        }
    }

    override fun handleError(error: Exception) {
        super.handleError(error)
        // Both loading flags are cleared whichever load failed; the catch blocks then overwrite
        // error with a prefixed message.
        updateState { it?.copy(isLoadingSchool = false, isLoadingClasses = false, error = error.message) }
    }

    private fun loadSchoolInfo() {
        launchCoroutine {
            updateState { it?.copy(isLoadingSchool = true, error = null) ?: HomeScreenState(isLoadingSchool = true) }
            try {
                // With several schools stored, only the first one in this snapshot is used.
                val schools = schoolRepository.getAllSchools().first()
                val currentSchool = schools.firstOrNull()
                if (currentSchool != null) {
                    // The state is written before LoadClasses is dispatched below, because that
                    // handler reads currentSchoolId back from _uiState.
                    updateState {
                        it?.copy(
                            schoolId = currentSchool.id,
                            schoolName = currentSchool.name,
                            schoolAddress = currentSchool.address,
                            schoolUdise = currentSchool.udise,
                            schoolLogo = currentSchool.logo,
                            currentSchoolId = currentSchool.id,
                            isLoadingSchool = false
                        )
                    }
                    // Validate the license for the loaded school
                    licenseManager.performStartupValidation(currentSchool.udise)
                    // Trigger loading classes after school info is loaded
                    onEvent(HomeScreenEvent.LoadClasses)
                } else {
                    // With no school, the school fields and currentSchoolId are reset and classes
                    // are never requested.
                    updateState { it?.copy(schoolName = null, schoolAddress = null, schoolUdise = null, schoolLogo = null, currentSchoolId = null, isLoadingSchool = false, error = "No school configured.") }
                }
            } catch (e: Exception) {
                // handleError runs first, so the prefixed message set on the next line is the one
                // left in error.
                handleError(e)
                updateState { it?.copy(isLoadingSchool = false, error = "Failed to load school info: ${e.message}") }
            }
        }
    }

    private fun loadClasses(schoolId: Long) {
        launchCoroutine {
            updateState { it?.copy(isLoadingClasses = true, error = null) }
            try {
                // Fetch domain classes and active student counts, then join them by class id
                val domainClasses = withContext(Dispatchers.IO) {
                    // Both queries run on Dispatchers.IO and take one snapshot each.
                    classRepository.getClassesForSchool(schoolId).first()
                }
                val counts = withContext(Dispatchers.IO) {
                    studentRepository.getActiveStudentCountsByClass().first()
                }
                // Builds a map from classId to count; if a classId repeats, the later entry wins.
                val countByClass = counts.associateBy({ it.classId }, { it.count })
                // A class without active students has no entry in the map and gets 0; for example,
                // classes 1 and 2 with counts [(1, 30)] give 30 and 0.
                val classItems = domainClasses.map { dc ->
                    ClassItem(
                        id = dc.id,
                        name = dc.name,
                        grade = dc.grade,
                        studentCount = countByClass[dc.id] ?: 0,
                        year = dc.academicYear
                    )
                }
                updateState { it?.copy(classList = classItems, isLoadingClasses = false, error = null) }
            } catch (e: Exception) {
                handleError(e)
                updateState { it?.copy(isLoadingClasses = false, error = "Failed to load classes: ${e.message}") }
            }
        }
    }

    fun getCurrentSchoolUdise(): String? {
        // Null until a school has been loaded, and also when no school exists.
        return _uiState.value?.schoolUdise
    }



    @Suppress("SuspendFunctionOnCoroutineScope")
    suspend fun clearDemoData() {
        demoDataManager.clearDemoData()
    }

    /**
     * Leaves demo mode from the home banner: the demo data is cleared (which also turns the demo
     * flag off) before the caller opens the form for the user's own school.
     */
    suspend fun exitDemoMode(context: Context) {
        demoDataManager.clearDemoData()
    }

    /**
     * Validate license with current school UDISE
     */
    fun validateLicenseWithCurrentSchool() {
        val currentUdise = getCurrentSchoolUdise()
        // The UDISE may be null if this is called before the school has loaded; it is passed on
        // unchanged.
        licenseManager.performStartupValidation(currentUdise)
    }
}

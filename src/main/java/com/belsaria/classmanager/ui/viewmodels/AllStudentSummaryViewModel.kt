/*
 * Builds a table of active students for the classes of school 1, with one row per class and counts
 * by caste category and sex, and exposes it as StateFlows for a UI to observe. Loading starts in
 * init, which collects the class list. Each class-list emission cancels the previous combine and
 * starts a new one over the student flow of every class. Each combined emission runs
 * calculateCategorySummaries once per class, then publishes the rows and the union of categories
 * together. Failures become a user-facing message in error, and the loading and retrying flags are
 * cleared.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.repository.ClassRepository
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.util.MarathiTextUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Application is kept because MarathiTextUtils needs it to format each row's class name.
 */
class AllStudentSummaryViewModel(
    private val application: Application,
    private val classRepository: ClassRepository,
    private val studentRepository: StudentRepository,
    private val schoolRepository: SchoolRepository
) : AndroidViewModel(application) {

    /**
     * Holds one row per class, replaced as a whole on each combine emission.
     */
    private val _summaryData = MutableStateFlow<List<StudentSummaryData>>(emptyList())
    val summaryData: StateFlow<List<StudentSummaryData>> = _summaryData.asStateFlow()

    /**
     * Lists every category key found in any class, in first-seen order, because mutableSetOf keeps
     * insertion order.
     */
    private val _categories = MutableStateFlow<List<String>>(emptyList())
    val categories: StateFlow<List<String>> = _categories.asStateFlow()

    /**
     * Is true from the start of class collection until the first summary, an empty-class result or
     * an error.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Is null when there is no error; loadSchoolDetails writes here only while it is null.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Is set true by retryLoadSummary and set false in the two error handlers.
     */
    private val _isRetrying = MutableStateFlow(false)
    val isRetrying: StateFlow<Boolean> = _isRetrying.asStateFlow()

    private val _currentSchoolDetails = MutableStateFlow<School?>(null)
    val currentSchoolDetails: StateFlow<School?> = _currentSchoolDetails.asStateFlow()

    /**
     * Holds the running combine collector, so a new class list can cancel it before launching a
     * replacement.
     */
    private var summaryJob: Job? = null

    /**
     * Loading starts at construction, so the UI only has to observe the flows.
     */
    init {
        loadAllStudentSummary()
    }

    private fun calculateCategorySummaries(students: List<Student>): Map<String, CategorySummary> {
        val summaries = mutableMapOf<String, CategorySummary>()
        // Any exception inside the loop is caught, so the map keeps only the categories finished
        // before the failure.
        try {
            // Group students by category with null safety
            val groupedStudents = students.groupBy { student ->
                val category = student.casteCategory
                // Null and blank categories share the "N/A" key and so appear as one category.
                if (category.isNullOrBlank()) "N/A" else category
            }

            for ((category, categoryStudents) in groupedStudents) {
                // Sex is matched ignoring case against "Male", "M" and one further literal, and a
                // null sex counts as neither; for example, "m", "F" and null give male 1, female 1
                // and total 3.
                val maleCount = categoryStudents.count { student ->
                    student.sex?.let { sex ->
                        sex.equals("Male", ignoreCase = true) ||
                        sex.equals("M", ignoreCase = true) ||
                        sex.equals("\u092a\u0941\u0930\u0941\u0937", ignoreCase = true)
                    } ?: false
                }
                val femaleCount = categoryStudents.count { student ->
                    student.sex?.let { sex ->
                        sex.equals("Female", ignoreCase = true) ||
                        sex.equals("F", ignoreCase = true) ||
                        sex.equals("\u092e\u0939\u093f\u0932\u093e", ignoreCase = true)
                    } ?: false
                }
                val total = categoryStudents.size

                // Validate data consistency
                if (maleCount + femaleCount <= total) {
                    // The total counts every student, including those with an unmatched or null
                    // sex, so male plus female can be below it.
                    summaries[category] = CategorySummary(maleCount, femaleCount, total)
                } else {
                    // Handle data inconsistency - use the larger of the calculated total and actual total
                    summaries[category] = CategorySummary(maleCount, femaleCount, maleCount + femaleCount)
                }
            }
        } catch (_: Exception) {
            // If calculation fails, return what was summarized so far to prevent app crash
        }
        return summaries
    }

    /**
     * Both the school details and the classes are loaded for the fixed school id 1.
     */
    private fun loadAllStudentSummary() {
        // Load school details first
        loadSchoolDetails(1L) // Using default school ID

        // Each new list of classes launches another combine collector in viewModelScope; the
        // previous one is cancelled first.
        classRepository.getClassesForSchool(1L) // Using default school ID
            .onStart {
                // Runs before the first class list arrives, so each new load first clears any
                // earlier error.
                _isLoading.value = true
                _error.value = null
            }
            .onEach { classes ->
                summaryJob?.cancel()
                // An empty class list is published directly, clearing old rows and ending loading
                // without starting a combine.
                if (classes.isEmpty()) {
                    // No classes - this is valid, not an error
                    _summaryData.value = emptyList()
                    _categories.value = emptyList()
                    _isLoading.value = false
                } else {
                    // Create flows for each class's students
                    val studentFlows = classes.map { classEntity ->
                        studentRepository.getActiveStudentsForClass(classEntity.id)
                            .onEach { }
                    }

                    // combine waits until every class's student flow has emitted once, then emits
                    // again whenever any of them changes; studentsLists keeps the order of
                    // classes, which the index lookup below relies on.
                    summaryJob = combine(studentFlows) { studentsLists ->
                        // All students are loaded
                        val summaryList = mutableListOf<StudentSummaryData>()
                        val allCategories = mutableSetOf<String>()

                        classes.forEachIndexed { index, classEntity ->
                            val students = studentsLists[index]
                            val categorySummaries = calculateCategorySummaries(students)

                            // Collect categories
                            allCategories.addAll(categorySummaries.keys)

                            // totalStudents is the class's list size, which equals the sum of its
                            // category totals.
                            summaryList.add(
                                StudentSummaryData(
                                    className = MarathiTextUtils.formatClassDisplay(
                                        application,
                                        classEntity.grade,
                                        classEntity.name
                                    ),
                                    categorySummaries = categorySummaries,
                                    totalStudents = students.size
                                )
                            )
                        }

                        // Sort summary list by grade and name
                        summaryList.sortWith(compareBy<StudentSummaryData> { summary ->
                            // Find the corresponding class entity to get proper sorting data
                            classes.find { "${it.grade}${it.name}" == summary.className }?.grade ?: 0
                        }.thenBy { summary ->
                            classes.find { "${it.grade}${it.name}" == summary.className }?.name ?: ""
                        })

                        // Returns a Pair so that rows and categories are published together in the
                        // following onEach.
                        summaryList to allCategories.toList()
                    }.onEach { (summaryList, categories) ->
                        _summaryData.value = summaryList
                        _categories.value = categories
                        _isLoading.value = false
                    }.catch { e ->
                        val errorMessage = when {
                            // The first keyword found in the message picks the text, checked in
                            // the order database, network, timeout; for example, "network timeout"
                            // gives the network message.
                            e.message?.contains("database", ignoreCase = true) == true ->
                                "Database error occurred while loading student summary. Please try again."
                            e.message?.contains("network", ignoreCase = true) == true ->
                                "Network error. Please check your connection and try again."
                            e.message?.contains("timeout", ignoreCase = true) == true ->
                                "Request timed out while loading student data. Please try again."
                            else -> "Failed to load student summary: ${e.message ?: "Unknown error"}"
                        }
                        _error.value = errorMessage
                        _isLoading.value = false
                        _isRetrying.value = false
                    }.launchIn(viewModelScope)
                }
            }
            .catch { e ->
                val errorMessage = when {
                    // Same keyword matching as the student handler, but with no timeout case.
                    e.message?.contains("database", ignoreCase = true) == true ->
                        "Database error occurred while loading classes. Please try again."
                    e.message?.contains("network", ignoreCase = true) == true ->
                        "Network error. Please check your connection and try again."
                    else -> "Failed to load classes: ${e.message ?: "Unknown error"}"
                }
                _error.value = errorMessage
                _isLoading.value = false
                _isRetrying.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * Load details for the current school
     */
    private fun loadSchoolDetails(schoolId: Long) {
        // Runs in its own coroutine, concurrently with the class collection.
        viewModelScope.launch {
            schoolRepository.getSchoolById(schoolId)
                .catch { e ->
                    if (_error.value == null) {
                        // Writes only if no other error is already shown, so an earlier class-load
                        // message is not overwritten.
                        _error.value = "Failed to load school details: ${e.message}"
                    }
                }
                .collect { school ->
                    _currentSchoolDetails.value = school
                }
        }
    }

    /**
     * Clears only the message; the loaded data and flags stay as they are.
     */
    fun clearError() {
        _error.value = null
    }

    /**
     * Resets the error and calls loadAllStudentSummary again, which starts a new collection of the
     * class flow and of the school details.
     */
    fun retryLoadSummary() {
        _isRetrying.value = true
        _error.value = null
        loadAllStudentSummary()
    }
}

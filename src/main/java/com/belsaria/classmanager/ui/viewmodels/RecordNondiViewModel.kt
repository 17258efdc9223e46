/*
 * Holds the selection state for the screen that adds and lists per-student notes, and derives the
 * visible lists from it. Setting a class id switches the student list and the subject entries
 * through flatMapLatest. The subject entries list always ends with three fixed note categories.
 * The chosen student, entry and semester together select which records currentRecords loads.
 * addRecord and deleteRecord write through the repository and report failures only through
 * message.
 */
package com.belsaria.classmanager.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.data.model.Student
import com.belsaria.classmanager.data.model.Subject
import com.belsaria.classmanager.data.repository.AnecdotalRecordRepository
import com.belsaria.classmanager.data.repository.StudentRepository
import com.belsaria.classmanager.data.repository.SubjectRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * UI state holder for anecdotal records (nondi) of students per subject entry and semester.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecordNondiViewModel(
    private val subjectRepository: SubjectRepository,
    private val studentRepository: StudentRepository,
    private val anecdotalRepo: AnecdotalRecordRepository
) : ViewModel() {

    // Active class controls which subjects and students are loaded
    private val _selectedClassId = MutableStateFlow<Long?>(null)

    // Active student, subject entry, and semester selection
    private val _selectedStudent = MutableStateFlow<Student?>(null)
    /**
     * The semester starts as "SEMESTER_1" until selectSemester is called, so records load for it
     * once a student and entry are chosen.
     */
    private val _selectedSemester = MutableStateFlow<String>("SEMESTER_1")
    /**
     * Stays null until selectEntry is called, and while it is null currentRecords stays empty.
     */
    private val _selectedEntry = MutableStateFlow<NondiSubjectEntry?>(null)

    // Publicly exposed state
    val selectedStudent: StateFlow<Student?> = _selectedStudent.asStateFlow()
    val selectedSemester: StateFlow<String> = _selectedSemester.asStateFlow()
    val selectedEntry: StateFlow<NondiSubjectEntry?> = _selectedEntry.asStateFlow()

    // Reactive student list for the active class
    @OptIn(ExperimentalCoroutinesApi::class)
    val students: StateFlow<List<Student>> = _selectedClassId.flatMapLatest { classId ->
        if (classId != null) studentRepository.getStudentsForClass(classId)
        else flowOf(emptyList())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = emptyList()
    )

    // Subjects of the active class followed by the special note categories
    val subjectEntries: StateFlow<List<NondiSubjectEntry>> = combine(
        _selectedClassId.flatMapLatest { classId ->
            if (classId != null) subjectRepository.getSubjectsForClass(classId)
            else flowOf(emptyList())
        },
        flowOf(Unit)
    ) { subjects: List<Subject>, _ ->
        val entries = subjects.map { subject ->
            NondiSubjectEntry(subject.id, "SUBJECT", subject.name)
        }.toMutableList()

        // Append special notes categories
        entries.add(NondiSubjectEntry(0L, "SPECIAL_PROGRESS", "विशेष प्रगती"))
        // The fixed categories all share subjectId 0L and differ only by subjectType, so a class
        // with 2 subjects yields 5 entries. With no class set, the list holds just these 3.
        entries.add(NondiSubjectEntry(0L, "HOBBIES", "आवड/छंद व आवडते"))
        entries.add(NondiSubjectEntry(0L, "IMPROVEMENTS", "सुधारणा आवश्यक"))
        
        entries
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = emptyList()
    )

    // Reactive current anecdotal records for active student + entry + semester
    val currentRecords: StateFlow<List<AnecdotalRecord>> = combine(
        _selectedStudent, _selectedEntry, _selectedSemester
    ) { student, entry, semester -> Triple(student, entry, semester) }
        .flatMapLatest { (student, entry, semester) ->
            if (student != null && entry != null) {
                // Any change to the student, entry or semester re-runs this query, and
                // flatMapLatest cancels the previous one. For the fixed categories only
                // subjectType tells the rows apart, because their subjectId is 0.
                anecdotalRepo.getRecordsForSubject(student.id, entry.subjectId, entry.subjectType, semester)
            } else {
                // Until both a student and an entry are chosen, the list stays empty.
                flowOf(emptyList())
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )

    // Transient status messages
    private val _message = MutableStateFlow<String?>(null)
    /**
     * Holds the blank-text warning or a repository failure text until clearMessage resets it to
     * null.
     */
    val message: StateFlow<String?> = _message.asStateFlow()

    // True while a record is being saved
    private val _isAdding = MutableStateFlow(false)
    val isAdding: StateFlow<Boolean> = _isAdding.asStateFlow()

    /**
     * Sets active class scope
     */
    fun setClassId(classId: Long) {
        // This re-keys students and subjectEntries. The selected student and entry are left as
        // they were.
        _selectedClassId.value = classId
    }

    /**
     * Select student
     */
    fun selectStudent(student: Student) {
        // Changing the student re-keys currentRecords.
        _selectedStudent.value = student
    }

    /**
     * Select Subject entry
     */
    fun selectEntry(entry: NondiSubjectEntry) {
        // Changing the entry re-keys currentRecords.
        _selectedEntry.value = entry
    }

    /**
     * Choose semester context
     */
    fun selectSemester(semester: String) {
        _selectedSemester.value = semester
    }

    /**
     * Adds an anecdotal note for the selected student, subject entry and semester; blank text is rejected
     */
    fun addRecord(text: String) {
        // If no student, entry or class is selected, nothing is saved and no message is set.
        val student = _selectedStudent.value ?: return
        val entry = _selectedEntry.value ?: return
        val classId = _selectedClassId.value ?: return
        val semester = _selectedSemester.value

        // The blank check runs only after the selection checks, so a missing selection returns
        // silently even when the text is blank.
        if (text.isBlank()) {
            _message.value = "नोंद रिकामी असू शकत नाही."
            return
        }

        // The save runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            _isAdding.value = true
            val result = anecdotalRepo.addRecord(
                student.id,
                classId,
                entry.subjectId,
                entry.subjectType,
                semester,
                text
            )
            // The repository returns a Result, so the flag is reset whether the save succeeded or
            // failed.
            _isAdding.value = false

            // A successful save sets no message.
            result.onFailure {
                _message.value = it.message
            }
        }
    }

    /**
     * Deletes an anecdotal record
     */
    fun deleteRecord(record: AnecdotalRecord) {
        viewModelScope.launch {
            // Deleting does not touch isAdding, and a success sets no message.
            val result = anecdotalRepo.deleteRecord(record)
            result.onFailure {
                _message.value = it.message
            }
        }
    }

    /**
     * Resets message to null so the same text is not reported again.
     */
    fun clearMessage() {
        _message.value = null
    }
}

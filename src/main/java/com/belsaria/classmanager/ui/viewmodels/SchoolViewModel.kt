/*
 * Holds the editable profile of one school, loading the first stored school when created and
 * writing the form back through SchoolRepository on save. Each field event copies the current
 * SchoolState, so the UI observes a single nullable state. UDISE edits are gated by the license:
 * isUdiseLocked is true when the stored UDISE equals the license's activated UDISE,
 * udiseWarningShown drives a warning dialog, and validateUdiseBeforeSave blocks saves that would
 * move away from the activated value. Picked logos are copied into app-private storage, and only
 * the resulting path is kept in state.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.belsaria.classmanager.data.model.School
import com.belsaria.classmanager.data.repository.SchoolRepository
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.UdiseMismatchInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both the repository and LicenseManager are consulted on load, save and revert, so lock state is
 * recomputed from the license each time rather than kept only in the form.
 */
@HiltViewModel
class SchoolViewModel @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val licenseManager: LicenseManager
) : BaseViewModel<SchoolState, SchoolEvent>() {

    /**
     * Starts as null until the repository's first list arrives, which lets the UI tell "not loaded
     * yet" from "no school". The upstream stays collected for 5000 ms after the last subscriber
     * leaves.
     */
    val hasSchoolData: StateFlow<Boolean?> = schoolRepository.getAllSchools()
        .map { schools -> schools.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    
    /**
     * Only the first school in the list counts, matching the record that init loads into the form.
     * An empty list gives null.
     */
    val currentSchoolUdise: StateFlow<String?> = schoolRepository.getAllSchools()
        .map { schools -> 
            schools.firstOrNull()?.udise
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        viewModelScope.launch {
            // The first firstOrNull takes the first list the flow emits, and the second takes that
            // list's first school. An empty list, or a flow that ends without emitting, gives
            // null.
            val school = schoolRepository.getAllSchools().firstOrNull()?.firstOrNull()
            if (school != null) {
                val isLocked = checkIfUdiseIsLocked(school.udise)
                // originalUdise starts as the stored value. updateUdise, validateUdiseBeforeSave
                // and performSave all compare against it to detect a UDISE change. Any field typed
                // before this point is replaced here.
                _uiState.value = SchoolState(
                    id = school.id, name = school.name, udise = school.udise,
                    address = school.address, administration = school.administration,
                    email = school.email, boardName = school.boardName,
                    affiliationNo = school.affiliationNo, phoneNo = school.phoneNo,
                    approvalNo = school.approvalNo, logo = school.logo,
                    originalUdise = school.udise, isUdiseLocked = isLocked
                )
            } else {
                // Sets a non-null state, so the later `it?.copy` updates have something to copy.
                _uiState.value = SchoolState()
            }
        }
    }

    /**
     * Check if the current UDISE is the same as the activated UDISE
     */
    private fun checkIfUdiseIsLocked(currentUdise: String?): Boolean {
        // A null activated UDISE never locks. With activated "X", a current value of "X" locks and
        // "Y" does not.
        val activatedUdise = licenseManager.getActivatedUdise()
        return activatedUdise != null && activatedUdise == currentUdise
    }

    override fun onEvent(event: SchoolEvent) {
        when (event) {
            is SchoolEvent.UpdateName -> updateName(event.name)
            is SchoolEvent.UpdateUdise -> updateUdise(event.udise)
            is SchoolEvent.UpdateAddress -> updateAddress(event.address)
            is SchoolEvent.UpdateAdministration -> updateAdministration(event.administration)
            is SchoolEvent.UpdateEmail -> updateEmail(event.email)
            is SchoolEvent.UpdateBoardName -> updateBoardName(event.boardName)
            is SchoolEvent.UpdateAffiliationNo -> updateAffiliationNo(event.affiliationNo)
            is SchoolEvent.UpdatePhoneNo -> updatePhoneNo(event.phoneNo)
            is SchoolEvent.UpdateApprovalNo -> updateApprovalNo(event.approvalNo)
            is SchoolEvent.UpdateLogo -> updateLogo(event.logo)
            is SchoolEvent.UpdateLogoFromUri -> handleUpdateLogoFromUri(event.uri, event.context)
            is SchoolEvent.SaveSchoolInfo -> saveSchoolInfo()
            is SchoolEvent.MessagesShown -> updateState { it?.copy(error = null, isSuccess = false) }
            is SchoolEvent.UnlockUdise -> unlockUdise()
            is SchoolEvent.ConfirmUdiseChange -> confirmUdiseChange()
            is SchoolEvent.RevertUdise -> revertUdise()
        }
    }
    
    private fun unlockUdise() {
        // Setting udiseWarningShown here also makes updateUdise let the next edit through, because
        // its intercept requires the flag to be false.
        updateState { it?.copy(isUdiseLocked = false, udiseWarningShown = true) }
    }
    
    private fun confirmUdiseChange() {
        // isUdiseLocked stays false after unlockUdise, so later UDISE edits go straight into
        // state.
        updateState { it?.copy(udiseWarningShown = false) }
    }

    /**
     * Copy picked image to internal storage
     * @return Local file path or null if failed
     */
    private suspend fun copyImageToInternalStorage(context: Context, uri: Uri): String? {
        return try {
            // openInputStream may return null for a provider that cannot supply data. That case is
            // reported through error rather than thrown.
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            if (inputStream == null) {
                // The caller sees null and leaves the logo unchanged, with the message already in
                // state.
                _uiState.update { it?.copy(error = "Failed to open image stream.") }
                return null
            }
            
            // Create unique file name with timestamp
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // The name has one-second resolution, so two picks in the same second write to the
            // same file name.
            val fileName = "logo_$timeStamp.jpg"
            
            // Create directory if it doesn't exist
            val directory = File(context.filesDir, "school_logos")
            if (!directory.exists()) {
                // The result of mkdirs is not checked. If the directory is missing,
                // FileOutputStream throws a FileNotFoundException, which the IOException handler
                // below catches.
                directory.mkdirs()
            }
            
            val outputFile = File(directory, fileName)
            
            // Copy the file
            inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            
            // Return the local file path
            outputFile.absolutePath
        } catch (e: IOException) {
            // Only IOException is handled here. Other exceptions from the resolver or the file
            // system propagate to the launching coroutine.
            e.printStackTrace()
            _uiState.update { it?.copy(error = "Failed to save logo: ${e.message}") }
            null
        }
    }

    /**
     * Handle logo selection from image picker - copies image to internal storage
     */
    private fun handleUpdateLogoFromUri(uri: Uri, context: Context) {
        // A coroutine is launched because the copy is a suspend call. The logo path changes only
        // when a file was actually written.
        viewModelScope.launch {
            val localPath = copyImageToInternalStorage(context, uri)
            if (localPath != null) {
                updateState { it?.copy(logo = localPath) }
            }
            // If null, error is already set by copyImageToInternalStorage
        }
    }

    private fun updateName(name: String) {
        // This fallback builds a fresh state when none exists yet. The other text updaters follow
        // the same pattern.
        updateState { it?.copy(name = name) ?: SchoolState(name = name) }
    }

    private fun updateUdise(udise: String) {
        // The check is made against the state as it is now, before any update.
        val currentState = _uiState.value
        // If UDISE is locked and user tries to change, show warning
        if (currentState?.isUdiseLocked == true && 
            currentState.originalUdise != udise &&
            !currentState.udiseWarningShown) {  // Using the state-managed flag
            // The first differing edit to a locked UDISE is dropped and only raises the warning.
            // For example, with locked original "123", typing "1234" sets the flag and keeps
            // "123". The next keystroke passes, because the flag is now true.
            updateState { it?.copy(udiseWarningShown = true) }
            return
        }
        // An edit equal to originalUdise, or any edit while unlocked or after the warning, is
        // stored directly.
        updateState { it?.copy(udise = udise) ?: SchoolState(udise = udise) }
    }

    private fun updateAddress(address: String) {
        updateState { it?.copy(address = address) ?: SchoolState(address = address) }
    }

    private fun updateAdministration(administration: String?) {
        updateState { it?.copy(administration = administration) ?: SchoolState(administration = administration) }
    }

    private fun updateEmail(email: String?) {
        updateState { it?.copy(email = email) ?: SchoolState(email = email) }
    }

    private fun updateBoardName(boardName: String?) {
        updateState { it?.copy(boardName = boardName) ?: SchoolState(boardName = boardName) }
    }

    private fun updateAffiliationNo(affiliationNo: String?) {
        updateState { it?.copy(affiliationNo = affiliationNo) ?: SchoolState(affiliationNo = affiliationNo) }
    }

    private fun updatePhoneNo(phoneNo: String?) {
        updateState { it?.copy(phoneNo = phoneNo) ?: SchoolState(phoneNo = phoneNo) }
    }

    private fun updateApprovalNo(approvalNo: String?) {
        updateState { it?.copy(approvalNo = approvalNo) ?: SchoolState(approvalNo = approvalNo) }
    }

    private fun updateLogo(logo: String?) {
        updateState { it?.copy(logo = logo) ?: SchoolState(logo = logo) }
    }

    /**
     * The result depends only on the typed UDISE, originalUdise and the license, not on
     * isUdiseLocked or udiseWarningShown.
     */
    private fun saveSchoolInfo() {
        // Nothing is saved while the state is still null.
        val currentSchoolState = _uiState.value ?: return
        
        // Validate UDISE change before saving
        when (val validation = validateUdiseBeforeSave(currentSchoolState.udise, currentSchoolState.originalUdise)) {
            is ValidationResult.Valid -> {
                // Proceed with save
                performSave(currentSchoolState)
            }
            is ValidationResult.WillSuspendLicense -> {
                // This will suspend the license, show warning
                updateState {
                    // The save is skipped, and the typed UDISE stays in the form.
                    it?.copy(
                        error = "Warning: Changing UDISE from ${validation.licensedUdise} to ${validation.newUdise}" +
                            " will suspend your license. Use 'Edit UDISE' button to confirm this change."
                    )
                }
            }
        }
    }

    /**
     * Validate UDISE before saving
     */
    private fun validateUdiseBeforeSave(
        newUdise: String,
        originalUdise: String?
    ): ValidationResult {
        // An unchanged UDISE is always valid, even if it differs from the license. For example,
        // activated "A" with original and new both "B" passes.
        if (newUdise == originalUdise) return ValidationResult.Valid
        
        // UDISE is changing, check if it would suspend license
        val activatedUdise = licenseManager.getActivatedUdise()
        // With activated "A", original "A" and new "C", this returns WillSuspendLicense("A", "C").
        // With no activated UDISE, any change is valid.
        if (activatedUdise != null && activatedUdise != newUdise) {
            return ValidationResult.WillSuspendLicense(activatedUdise, newUdise)
        }
        
        return ValidationResult.Valid
    }

    /**
     * Perform the actual save operation
     */
    private fun performSave(currentSchoolState: SchoolState) {
        launchCoroutine {
            // Previous messages are cleared so the UI reacts only to this save's outcome.
            updateState { it?.copy(isLoading = true, error = null, isSuccess = false) }
            // A null id becomes 0L, which the branch below treats as a new record.
            val school = School(
                id = currentSchoolState.id ?: 0L,
                name = currentSchoolState.name,
                udise = currentSchoolState.udise,
                address = currentSchoolState.address,
                administration = currentSchoolState.administration,
                email = currentSchoolState.email,
                boardName = currentSchoolState.boardName,
                affiliationNo = currentSchoolState.affiliationNo,
                phoneNo = currentSchoolState.phoneNo,
                approvalNo = currentSchoolState.approvalNo,
                logo = currentSchoolState.logo
            )
            try {
                // An id of null or 0 takes the insert path.
                if (currentSchoolState.id != null && currentSchoolState.id != 0L) {
                    schoolRepository.updateSchool(school)
                    // If UDISE changed, trigger license validation
                    if (currentSchoolState.udise != currentSchoolState.originalUdise) {
                        // License validation runs only after the repository update succeeds, and
                        // only when the UDISE differs from the loaded baseline.
                        licenseManager.performStartupValidation(currentSchoolState.udise)
                    }
                    // originalUdise moves to the saved value, so later edits compare against it.
                    // The lock is re-derived from the license.
                    updateState {
                        it?.copy(
                            isLoading = false,
                            error = null,
                            isSuccess = true,
                            originalUdise = currentSchoolState.udise,
                            isUdiseLocked = checkIfUdiseIsLocked(currentSchoolState.udise)
                        )
                    }
                } else {
                    // Storing the returned id makes the next save take the update path instead of
                    // inserting again.
                    val newId = schoolRepository.insertSchool(school)
                    updateState {
                        it?.copy(
                            id = newId,
                            isLoading = false,
                            error = null,
                            isSuccess = true,
                            originalUdise = currentSchoolState.udise,
                            isUdiseLocked = checkIfUdiseIsLocked(currentSchoolState.udise)
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure in either the repository call or performStartupValidation lands here.
                // originalUdise and the form fields stay as they were.
                updateState { it?.copy(isLoading = false, error = e.message, isSuccess = false) }
            }
        }
    }
    
    /**
     * Revert UDISE change
     */
    private fun revertUdise() {
        // A null result leaves the state and the license untouched.
        val licensedUdise = licenseManager.revertToLicensedUdise()
        if (licensedUdise != null) {
            updateState {
                it?.copy(
                    udise = licensedUdise,
                    originalUdise = licensedUdise,
                    isUdiseLocked = true,
                    udiseWarningShown = false
                )
            }
            // The license side is completed only after the form shows the licensed UDISE as the
            // new locked baseline.
            licenseManager.completeLicenseRevert()
        }
    }
    
    /**
     * Check if UDISE is locked in UI
     */
    fun isUdiseLocked(): Boolean = _uiState.value?.isUdiseLocked == true
    
    /**
     * Check if should show UDISE warning dialog
     */
    fun shouldShowUdiseWarning(): Boolean {
        // Reads the current snapshot only; it does not observe later changes.
        return _uiState.value?.udiseWarningShown == true
    }
    
    /**
     * Get mismatch information for UDISE warning dialog
     */
    fun getUdiseMismatchInfo(): UdiseMismatchInfo? {
        // The license manager decides the mismatch from the UDISE currently typed, saved or not.
        val currentUdise = _uiState.value?.udise
        return licenseManager.getUdiseMismatchInfo(currentUdise)
    }

    // Helper function to add a school
    fun addSchool(
        name: String,
        udise: String,
        address: String,
        administration: String?,
        email: String?,
        boardName: String?,
        affiliationNo: String?,
        phoneNo: String?,
        approvalNo: String?
    ) {
        // Unlike performSave, this builds its School from the arguments and does not touch the
        // form fields, id or originalUdise.
        launchCoroutine {
            // This creates a loading state when none exists, so the reset inside the inner launch
            // has a state to copy.
            updateState {
                it?.copy(isLoading = true, error = null, isSuccess = false)
                    ?: SchoolState(isLoading = true)
            }
            // id and logo are not passed, so they take School's defaults.
            val school = School(
                name = name,
                udise = udise,
                address = address,
                administration = administration,
                email = email,
                boardName = boardName,
                affiliationNo = affiliationNo,
                phoneNo = phoneNo,
                approvalNo = approvalNo
            )
            // The insert runs in a separate launch. Its result and errors are reflected in the
            // state, and isLoading is reset when it finishes.
            viewModelScope.launch {
                // The inserted id is discarded, so a later saveSchoolInfo for the same form still
                // sees no id.
                try {
                    schoolRepository.insertSchool(school)
                    updateState { it?.copy(isLoading = false, error = null, isSuccess = true) }
                } catch (e: Exception) {
                    updateState { it?.copy(isLoading = false, error = e.message, isSuccess = false) }
                }
            }
        }
    }

    /**
     * The qualified name is needed, because an unqualified call would resolve to this member and
     * recurse.
     */
    fun getSchoolFromState(state: SchoolState): School =
        com.belsaria.classmanager.ui.viewmodels.getSchoolFromState(state)
}

/**
 * This performs the same mapping as performSave, with a null id becoming 0. originalUdise, the
 * lock flags and the message fields are not carried into School.
 */
fun getSchoolFromState(state: SchoolState): School {
    return School(
        id = state.id ?: 0,
        name = state.name,
        udise = state.udise,
        address = state.address,
        administration = state.administration,
        email = state.email,
        boardName = state.boardName,
        affiliationNo = state.affiliationNo,
        phoneNo = state.phoneNo,
        approvalNo = state.approvalNo,
        logo = state.logo
    )
}

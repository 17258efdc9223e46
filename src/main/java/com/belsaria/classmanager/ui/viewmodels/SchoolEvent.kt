/*
 * Defines the closed set of actions for editing school details: data classes carry a new field
 * value or logo source, and objects are argument-free signals for the Udise lock, save and message
 * steps. Being sealed, a when over it can cover every case without an else.
 */
package com.belsaria.classmanager.ui.viewmodels

import android.content.Context
import android.net.Uri

sealed class SchoolEvent {
    data class UpdateName(val name: String) : SchoolEvent()
    /**
     * This and the other nullable fields accept null, while name, address and Udise updates always
     * carry a string.
     */
    data class UpdateAdministration(val administration: String?) : SchoolEvent()
    data class UpdateAddress(val address: String) : SchoolEvent()
    data class UpdateAffiliationNo(val affiliationNo: String?) : SchoolEvent()
    data class UpdateApprovalNo(val approvalNo: String?) : SchoolEvent()
    data class UpdatePhoneNo(val phoneNo: String?) : SchoolEvent()
    data class UpdateEmail(val email: String?) : SchoolEvent()
    data class UpdateBoardName(val boardName: String?) : SchoolEvent()
    data class UpdateUdise(val udise: String) : SchoolEvent()
    object UnlockUdise : SchoolEvent()
    object RevertUdise : SchoolEvent()
    object ConfirmUdiseChange : SchoolEvent()
    object SaveSchoolInfo : SchoolEvent()
    data class UpdateLogoFromUri(val uri: Uri, val context: Context) : SchoolEvent()
    data class UpdateLogo(val logo: String?) : SchoolEvent()
    object MessagesShown : SchoolEvent()
}

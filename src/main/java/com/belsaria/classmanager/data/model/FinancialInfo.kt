/*
 * Holds a student's bank account details, linked to the student by studentId.
 */
package com.belsaria.classmanager.data.model

/**
 * Every field is required; none has a default.
 */
data class FinancialInfo(
    val studentId: Long,
    val accountNo: String,
    val ifscCode: String,
    val bankName: String,
    val bankBranch: String,
    val accountHolderName: String,
    val relaion: String
)

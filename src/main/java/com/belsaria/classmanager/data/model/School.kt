/*
 * Describes one row of the Room schools table: a school's required name, udise and address, plus
 * optional contact, board and logo text.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Optional fields default to null, so only name, udise and address must be given.
 */
@Entity(tableName = "schools")
data class School(
    // Room generates the ID automatically
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val udise: String,
    val address: String,
    val administration: String? = null,
    val email: String? = null,
    val boardName: String? = null,
    val affiliationNo: String? = null,
    val phoneNo: String? = null,
    val approvalNo: String? = null,
    val logo: String? = null
)

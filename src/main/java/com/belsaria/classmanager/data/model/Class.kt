/*
 * Defines the Room table of school classes, where each row belongs to one school through schoolId.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a school row cascades to its classes; the schoolId index serves that cascade and
 * lookups by school.
 */
@Entity(
        tableName = "classes",
        foreignKeys =
                [
                        ForeignKey(
                                entity = School::class,
                                parentColumns = ["id"],
                                childColumns = ["schoolId"],
                                onDelete = ForeignKey.CASCADE
                        )
                ],
        indices = [Index("schoolId")]
)
data class Class(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val schoolId: Long,
        val grade: Int,
        val name: String,
        val academicYear: String
)

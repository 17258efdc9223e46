/*
 * Stores class-subject links in a join table keyed by the id pair, so each pair is stored once;
 * deleting the class or the subject removes its links.
 */
package com.belsaria.classmanager.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/** Cross-reference entity for many-to-many relationship between Classes and Subjects */
@Entity(
    tableName = "class_subject_cross_ref",
    primaryKeys = ["classId", "subjectId"],
    foreignKeys = [
        ForeignKey(
            entity = Class::class,
            parentColumns = ["id"],
            childColumns = ["classId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Subject::class,
            parentColumns = ["id"],
            childColumns = ["subjectId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("subjectId")]
)
/**
 * Only subjectId needs its own index, since classId already leads the composite primary key.
 */
data class ClassSubjectCrossRef(
    val classId: Long,
    val subjectId: Long
)

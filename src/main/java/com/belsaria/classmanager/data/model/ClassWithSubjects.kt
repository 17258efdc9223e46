package com.belsaria.classmanager.data.model

/** Relation entity for Class with its Subjects (many-to-many) */
data class ClassWithSubjects(
    @androidx.room.Embedded val classEntity: Class,
    @androidx.room.Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = androidx.room.Junction(
            value = ClassSubjectCrossRef::class,
            parentColumn = "classId",
            entityColumn = "subjectId"
        )
    )
    val subjects: List<Subject>
)

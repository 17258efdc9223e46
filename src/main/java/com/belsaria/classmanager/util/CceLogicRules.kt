package com.belsaria.classmanager.util

object CceLogicRules {
    
    /**
     * Returns the maximum allowed marks for a given grade, subject type, and evaluation type.
     * 
     * @param grade The student's grade level (e.g., "1", "8").
     * @param subjectName The name of the subject (to determine Primary vs Co-curricular).
     * @param evalTypeKey The evaluation key (e.g. "EVAL_FORMATIVE").
     * @return The maximum score allowed.
     */
    fun getMaxMarksLimit(grade: String, subjectName: String, evalTypeKey: String): Double {
        val isCoCurricular = isCoCurricular(subjectName)
        
        // 1. Co-Curricular Rules (Same for every grade)
        if (isCoCurricular) {
            // Co-curricular subjects ignore grade; only the formative evaluation carries marks.
            return when (evalTypeKey) {
                "EVAL_FORMATIVE" -> 100.0
                // Other evaluation types get 0
                else -> 0.0 
            }
        }

        // 2. Primary Subject Rules
        val cleanGrade = grade.trim()
        // Each grade band splits 100 marks between formative and the other type, e.g. grade 3
        // gives 60 formative, 40 otherwise. Any unlisted grade, including "", gets 100 for every
        // evaluation type.
        return when (cleanGrade) {
            "1", "2" -> if (evalTypeKey == "EVAL_FORMATIVE") 70.0 else 30.0 // 70:30
            "3", "4" -> if (evalTypeKey == "EVAL_FORMATIVE") 60.0 else 40.0 // 60:40
            "5", "6" -> if (evalTypeKey == "EVAL_FORMATIVE") 50.0 else 50.0 // 50:50
            "7", "8" -> if (evalTypeKey == "EVAL_FORMATIVE") 40.0 else 60.0 // 40:60
            else -> 100.0 // Fallback
        }
    }

    /**
     * Returns the minimum number of formative assessment tools required.
     * Primary subjects: minimum 4 tools.
     * Co-curricular subjects: minimum 3 tools.
     */
    fun getMinFormativeToolsRequired(subjectName: String): Int {
        // Primary subjects need at least 4 tools, co-curricular at least 3.
        return if (isCoCurricular(subjectName)) 3 else 4
    }
    
    val CO_CURRICULAR_SUBJECTS = listOf(
        "कला", "Art",
        "कार्यानुभव", "Work Experience",
        "शारीरिक शिक्षण", "Physical Education"
    )

    /**
     * Checks if the given subject name belongs to Co-curricular areas.
     */
    fun isCoCurricular(subjectName: String): Boolean {
        // Match is exact apart from case, so surrounding spaces or partial names count as primary
        // subjects.
        return CO_CURRICULAR_SUBJECTS.any { subjectName.equals(it, ignoreCase = true) }
    }
}

package com.belsaria.classmanager.data.model

// Standard grades in order
val ALL_GRADES_ORDERED = listOf("A1", "A2", "B1", "B2", "C1", "C2", "D", "E1", "E2", "N/A")

/**
 * Order here fixes the report's formative column order.
 */
val FORMATIVE_TOOL_KEYS_ORDERED = listOf(
    "TOOL_ORAL_WORK",
    "TOOL_ACTIVITY",
    "TOOL_INITIATIVE",
    "TOOL_PROJECT",
    "TOOL_WRITTEN_TEST",
    "TOOL_HOMEWORK",
    "TOOL_OTHER_FORMATIVE"
)

/**
 * Order here fixes the report's summative column order.
 */
val SUMMATIVE_TOOL_KEYS_ORDERED = listOf(
    "TOOL_ORAL_EXAM",
    "TOOL_PRACTICAL_EXAM",
    "TOOL_WRITTEN_EXAM"
)



/**
 * Calculates the grand total of marks and max marks across all subjects for a student,
 * and determines the student's overall grade and percentage based on these grand totals.
 *
 * Updates the following properties of the receiver report:
 * - `grandTotal`: Sum of all `subjectTotal` values for the student.
 * - `grandMaxTotal`: Sum of all `subjectMaxTotal` values for the student.
 * - `overallPercentage`: Percentage based on the grand totals.
 * - `overallGrade`: The grade achieved based on the `overallPercentage`.
 * Handles cases where totals might be null or max marks are zero.
 */
fun CceStudentReport.calculateGrandTotalAndOverallGrade() {
    // Stays null when no subject has a total, so "no data" differs from a real 0.0 total.
    var grandTotal: Double? = null
    var grandMaxTotal: Double? = null

    for (subjectPerformance in subjectPerformances) {
        // Summing up total marks obtained across all subjects
        subjectPerformance.subjectTotal?.let {
             grandTotal = (grandTotal ?: 0.0) + it
        }
        // Summing up maximum possible marks across all subjects
        subjectPerformance.subjectMaxTotal?.let {
             grandMaxTotal = (grandMaxTotal ?: 0.0) + it
        }
    }
    // Totals are stored even when the grade falls back to "N/A", e.g. when the max total is zero.
    this.grandTotal = grandTotal
    this.grandMaxTotal = grandMaxTotal

    // Calculate overall percentage and grade if all necessary values are available and valid
    if (grandTotal != null && grandMaxTotal != null && grandMaxTotal != 0.0) {
        // Smart casts don't apply to captured vars modified in lambdas, hence the !!; both are
        // known non-null here. Example: 450 of 500 gives 90.0, graded A2.
        overallPercentage = (grandTotal!! / grandMaxTotal!!) * 100.0
        // Assign overall grade based on the calculated percentage
        overallGrade = getGrade(overallPercentage)
    } else {
        // If data is insufficient, set percentage to null and grade to "N/A"
        overallPercentage = null
        // "N/A" matches the last entry of ALL_GRADES_ORDERED.
        overallGrade = "N/A"
    }
}

/**
 * Calculates the subject total and subject max total by summing the category totals
 * of all evaluations of the receiver, and assigns the subject grade from the resulting percentage.
 * The grade is "N/A" if totals are missing or the max total is zero.
 */
fun CceSubjectPerformance.calculateSubjectTotalsAndGrade() {
    // Null until some category has a total, so an ungraded subject yields "N/A" rather than 0%.
    var subjectTotalSum: Double? = null
    var subjectMaxTotalSum: Double? = null

    // Relies on each category's totals being set first (calculateTotals); otherwise null totals
    // are skipped and the subject grades "N/A".
    for (category in evaluations) {
        category.categoryTotal?.let {
            subjectTotalSum = (subjectTotalSum ?: 0.0) + it
        }
        category.categoryMaxTotal?.let {
            subjectMaxTotalSum = (subjectMaxTotalSum ?: 0.0) + it
        }
    }
    subjectTotal = subjectTotalSum
    subjectMaxTotal = subjectMaxTotalSum

    if (subjectTotalSum != null && subjectMaxTotalSum != null && subjectMaxTotalSum != 0.0) {
        // Example: 37 of 50 gives 74.0, graded B1.
        subjectGrade = getGrade((subjectTotalSum!! / subjectMaxTotalSum!!) * 100.0)
    } else {
        subjectGrade = "N/A"
    }
}


/**
 * Calculates the total marks obtained (`categoryTotal`) and the total maximum marks (`categoryMaxTotal`)
 * for the receiver [CceEvaluationCategory].
 * It iterates through all tools within the category and sums up their `marks` and `maxMarks`.
 * The calculated totals are then updated in the category, which is modified in place.
 */
fun CceEvaluationCategory.calculateTotals() {
    // Marks and max marks are summed independently, so a tool with marks but no maxMarks can push
    // the total above the max.
    var totalMarks: Double? = null
    var totalMaxMarks: Double? = null

    for (tool in tools) {
        // Summing up total marks obtained for the category
        tool.marks?.let {
            totalMarks = (totalMarks ?: 0.0) + it
        }
        // Summing up maximum possible marks for the category
        tool.maxMarks?.let {
            totalMaxMarks = (totalMaxMarks ?: 0.0) + it
        }
    }
    categoryTotal = totalMarks
    categoryMaxTotal = totalMaxMarks
}

/**
 * Converts a numeric percentage score into a letter grade based on predefined ranges.
 *
 * The grade mapping is as follows:
 * - 91% and above: A1
 * - 81-90%:  A2
 * - 71-80%:  B1
 * - 61-70%:  B2
 * - 51-60%:  C1
 * - 41-50%:  C2
 * - 33-40%:  D
 * - 21-32%:  E1
 * - Below 21%: E2
 *
 * @param percentage The percentage score (Double) to be converted.
 * @return A String representing the letter grade (e.g., "A1", "B2", "E2", or "N/A" if percentage is null).
 */
fun getGrade(percentage: Double?): String {
    // Handles null percentage by returning "N/A"
    if (percentage == null) return "N/A"
    return when {
        // Conditions are checked from top to bottom, so the order matters.
        percentage >= 91.0 -> "A1" // Highest grade range
        // Boundaries are inclusive lower bounds on the raw value, so 90.5 falls to A2 and 32.9 to
        // E1, not the whole-number gaps in the comment above.
        percentage >= 81.0 -> "A2"
        percentage >= 71.0 -> "B1"
        percentage >= 61.0 -> "B2"
        percentage >= 51.0 -> "C1"
        percentage >= 41.0 -> "C2"
        percentage >= 33.0 -> "D"
        percentage >= 21.0 -> "E1"
        else -> "E2"               // The lowest grade (below 21%).
    }
}

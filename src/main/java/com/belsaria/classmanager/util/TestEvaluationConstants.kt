/*
 * Maps fixed string keys for semesters, evaluation types and assessment tools to Android string
 * resource IDs, so stored values stay language-neutral while display text comes from resources.
 * Three lookup helpers turn a key into text through a Context: null gives a fixed default
 * resource, and an unknown key is returned unchanged. The ordered lists fix the sequence of keys,
 * and EVAL_TOOLS_MAP says which tool keys belong to each evaluation type.
 */
package com.belsaria.classmanager.util

import android.content.Context
import com.belsaria.classmanager.R

/**
 * A singleton, so every map and list here is built once and shared; only resource IDs are stored,
 * and text is resolved later in the helpers with the caller's Context.
 */
object TestEvaluationConstants {

    // Keys for semesters
    const val SEMESTER_KEY_SEMESTER_1 = "SEMESTER_1"
    const val SEMESTER_KEY_SEMESTER_2 = "SEMESTER_2"
    const val SEMESTER_KEY_ANNUAL = "SEMESTER_ANNUAL"
    /**
     * Has no entry in SEMESTER_DISPLAY_MAP, so getSemesterDisplayString returns the raw text
     * "SEMESTER_DEFAULT_SELECT" for it; only a null key gets the default-select resource.
     */
    const val SEMESTER_KEY_DEFAULT = "SEMESTER_DEFAULT_SELECT"

    val SEMESTER_DISPLAY_MAP: Map<String, Int> = mapOf(
        SEMESTER_KEY_SEMESTER_1 to R.string.semester_display_semester_1,
        SEMESTER_KEY_SEMESTER_2 to R.string.semester_display_semester_2,
        SEMESTER_KEY_ANNUAL to R.string.semester_display_annual
    )
    /**
     * Holds the same three keys as SEMESTER_DISPLAY_MAP, in the same order, and leaves out
     * SEMESTER_KEY_DEFAULT.
     */
    val SEMESTER_KEYS_ORDERED = listOf(SEMESTER_KEY_SEMESTER_1, SEMESTER_KEY_SEMESTER_2, SEMESTER_KEY_ANNUAL)


    // Keys for evaluation types
    const val EVAL_KEY_FORMATIVE = "EVAL_FORMATIVE"
    const val EVAL_KEY_SUMMATIVE = "EVAL_SUMMATIVE"
    /**
     * Its value differs from SEMESTER_KEY_ANNUAL ("EVAL_ANNUAL" versus "SEMESTER_ANNUAL"), so each
     * key resolves only in its own map.
     */
    const val EVAL_KEY_ANNUAL = "EVAL_ANNUAL"
    const val EVAL_KEY_PRACTICE = "EVAL_PRACTICE"
    const val EVAL_KEY_OTHER = "EVAL_OTHER"

    val EVAL_TYPE_DISPLAY_MAP: Map<String, Int> = mapOf(
        EVAL_KEY_FORMATIVE to R.string.eval_type_display_formative,
        EVAL_KEY_SUMMATIVE to R.string.eval_type_display_summative,
        EVAL_KEY_ANNUAL to R.string.eval_type_display_annual,
        EVAL_KEY_PRACTICE to R.string.eval_type_display_practice,
        EVAL_KEY_OTHER to R.string.eval_type_display_other
    )
    /**
     * Lists all five evaluation keys in the same order as EVAL_TYPE_DISPLAY_MAP; every key in
     * EVAL_TOOLS_MAP appears here.
     */
    val EVAL_TYPE_KEYS_ORDERED = listOf(EVAL_KEY_FORMATIVE, EVAL_KEY_SUMMATIVE, EVAL_KEY_ANNUAL, EVAL_KEY_PRACTICE, EVAL_KEY_OTHER)


    // String keys for tools
    const val TOOL_KEY_WRITTEN_TEST = "TOOL_WRITTEN_TEST"
    const val TOOL_KEY_ORAL_WORK = "TOOL_ORAL_WORK"
    const val TOOL_KEY_ACTIVITY = "TOOL_ACTIVITY"
    const val TOOL_KEY_INITIATIVE = "TOOL_INITIATIVE"
    const val TOOL_KEY_PROJECT = "TOOL_PROJECT"
    const val TOOL_KEY_HOMEWORK = "TOOL_HOMEWORK"
    const val TOOL_KEY_OTHER_FORMATIVE = "TOOL_OTHER_FORMATIVE"

    const val TOOL_KEY_ORAL_EXAM = "TOOL_ORAL_EXAM"
    const val TOOL_KEY_PRACTICAL_EXAM = "TOOL_PRACTICAL_EXAM"
    /**
     * This key and TOOL_KEY_ORAL_EXAM are listed under both the summative and annual types in
     * EVAL_TOOLS_MAP, so one tool key can belong to two evaluation types.
     */
    const val TOOL_KEY_WRITTEN_EXAM = "TOOL_WRITTEN_EXAM"

    const val TOOL_KEY_PRACTICAL_ANNUAL = "TOOL_PRACTICAL_ANNUAL"
    const val TOOL_KEY_ASSIGNMENT_ANNUAL = "TOOL_ASSIGNMENT_ANNUAL"

    const val TOOL_KEY_UNIT_TEST_PRACTICE = "TOOL_UNIT_TEST_PRACTICE"
    const val TOOL_KEY_LOUD_READING_PRACTICE = "TOOL_LOUD_READING_PRACTICE"
    const val TOOL_KEY_FIELD_WORK_PRACTICE = "TOOL_FIELD_WORK_PRACTICE"

    const val TOOL_KEY_COMPETITIVE_EXAM_OTHER_EVAL = "TOOL_COMPETITIVE_EXAM_OTHER_EVAL"
    const val TOOL_KEY_PAT_OTHER_EVAL = "TOOL_PAT_OTHER_EVAL"
    const val TOOL_KEY_NAS_OTHER_EVAL = "TOOL_NAS_OTHER_EVAL"
    const val TOOL_KEY_SAS_OTHER_EVAL = "TOOL_SAS_OTHER_EVAL"
    /**
     * The single entry of DEFAULT_EVAL_TOOLS, and its display text is the same resource a null key
     * gets in getToolDisplayString.
     */
    const val TOOL_KEY_DEFAULT_SELECT_EVAL_TYPE = "TOOL_DEFAULT_SELECT_EVAL_TYPE"
    const val TOOL_KEY_DEFAULT_SPECIFY_MANUALLY = "TOOL_DEFAULT_SPECIFY_MANUALLY"


    // Map from tool keys to their string resource IDs for display
    val TOOL_DISPLAY_MAP: Map<String, Int> = mapOf(
        TOOL_KEY_WRITTEN_TEST to R.string.tool_display_written_test,
        TOOL_KEY_ORAL_WORK to R.string.tool_display_oral_work,
        TOOL_KEY_ACTIVITY to R.string.tool_display_activity,
        TOOL_KEY_INITIATIVE to R.string.tool_display_initiative,
        TOOL_KEY_PROJECT to R.string.tool_display_project,
        TOOL_KEY_HOMEWORK to R.string.tool_display_homework,
        TOOL_KEY_OTHER_FORMATIVE to R.string.tool_display_other_formative,
        TOOL_KEY_ORAL_EXAM to R.string.tool_display_oral_exam,
        TOOL_KEY_PRACTICAL_EXAM to R.string.tool_display_practical_exam,
        TOOL_KEY_WRITTEN_EXAM to R.string.tool_display_written_exam,
        TOOL_KEY_PRACTICAL_ANNUAL to R.string.tool_display_practical_annual,
        TOOL_KEY_ASSIGNMENT_ANNUAL to R.string.tool_display_assignment_annual,
        TOOL_KEY_UNIT_TEST_PRACTICE to R.string.tool_display_unit_test_practice,
        TOOL_KEY_LOUD_READING_PRACTICE to R.string.tool_display_loud_reading_practice,
        TOOL_KEY_FIELD_WORK_PRACTICE to R.string.tool_display_field_work_practice,
        TOOL_KEY_COMPETITIVE_EXAM_OTHER_EVAL to R.string.tool_display_competitive_exam_other_eval,
        TOOL_KEY_PAT_OTHER_EVAL to R.string.tool_display_pat_other_eval,
        TOOL_KEY_NAS_OTHER_EVAL to R.string.tool_display_nas_other_eval,
        TOOL_KEY_SAS_OTHER_EVAL to R.string.tool_display_sas_other_eval,
        TOOL_KEY_DEFAULT_SELECT_EVAL_TYPE to R.string.tool_display_default_select_eval_type,
        TOOL_KEY_DEFAULT_SPECIFY_MANUALLY to R.string.tool_display_default_specify_manually
    )

    // Helper to get display string for tool key
    fun getToolDisplayString(context: Context, toolKey: String?): String {
        // A null key and TOOL_KEY_DEFAULT_SELECT_EVAL_TYPE both resolve to the same
        // select-evaluation-type text.
        if (toolKey == null) return context.getString(R.string.tool_display_default_select_eval_type)
        // A key missing from the map comes back as itself, for example "Quiz" returns "Quiz", so
        // callers never get an empty or null result.
        return TOOL_DISPLAY_MAP[toolKey]?.let { context.getString(it) } ?: toolKey
    }

    // Helper to get display string for eval type key
    fun getEvalTypeDisplayString(context: Context, evalTypeKey: String?): String {
        // Unlike the other two helpers, null falls back to a real type's text (formative) instead
        // of a select prompt.
        if (evalTypeKey == null) return context.getString(R.string.eval_type_display_formative)
        return EVAL_TYPE_DISPLAY_MAP[evalTypeKey]?.let { context.getString(it) } ?: evalTypeKey
    }

    // Helper to get display string for semester key
    fun getSemesterDisplayString(context: Context, semesterKey: String?): String {
        // The default-select resource used here has no key in SEMESTER_DISPLAY_MAP, so only null
        // reaches it.
        if (semesterKey == null) return context.getString(R.string.semester_display_default_select)
        return SEMESTER_DISPLAY_MAP[semesterKey]?.let { context.getString(it) } ?: semesterKey
    }

    // Define tool lists for each eval type using keys
    val EVAL_TOOLS_MAP: Map<String, List<String>> = mapOf(
        EVAL_KEY_FORMATIVE to listOf(TOOL_KEY_ORAL_WORK, TOOL_KEY_ACTIVITY, TOOL_KEY_INITIATIVE, TOOL_KEY_PROJECT, TOOL_KEY_WRITTEN_TEST, TOOL_KEY_HOMEWORK, TOOL_KEY_OTHER_FORMATIVE),
        EVAL_KEY_SUMMATIVE to listOf(TOOL_KEY_ORAL_EXAM, TOOL_KEY_PRACTICAL_EXAM, TOOL_KEY_WRITTEN_EXAM),
        EVAL_KEY_ANNUAL to listOf(TOOL_KEY_WRITTEN_EXAM, TOOL_KEY_ORAL_EXAM, TOOL_KEY_PRACTICAL_ANNUAL, TOOL_KEY_ASSIGNMENT_ANNUAL),
        EVAL_KEY_PRACTICE to listOf(TOOL_KEY_UNIT_TEST_PRACTICE, TOOL_KEY_LOUD_READING_PRACTICE, TOOL_KEY_FIELD_WORK_PRACTICE),
        EVAL_KEY_OTHER to listOf(TOOL_KEY_COMPETITIVE_EXAM_OTHER_EVAL, TOOL_KEY_PAT_OTHER_EVAL, TOOL_KEY_NAS_OTHER_EVAL, TOOL_KEY_SAS_OTHER_EVAL)
    )

    // Default tool list and the manual-entry tool key
    val DEFAULT_EVAL_TOOLS = listOf(TOOL_KEY_DEFAULT_SELECT_EVAL_TYPE)
    /**
     * The same string as TOOL_KEY_DEFAULT_SPECIFY_MANUALLY. It is not in DEFAULT_EVAL_TOOLS or any
     * EVAL_TOOLS_MAP list, but TOOL_DISPLAY_MAP still has text for it.
     */
    val DEFAULT_SPECIFY_MANUALLY_TOOL = TOOL_KEY_DEFAULT_SPECIFY_MANUALLY
}

package com.belsaria.classmanager.ui.viewmodels

/**
 * What the student search looks up; inputType tells the screen and the validation which input
 * the criteria takes.
 */
enum class SearchCriteria(val inputType: SearchInputType) {
    NAME(SearchInputType.TEXT),
    SURNAME(SearchInputType.TEXT),
    DOB(SearchInputType.DATE),
    GENERAL_REGISTER_NUMBER(SearchInputType.TEXT),
    /**
     * The only criterion that takes two dates; DOB takes one.
     */
    BIRTH_DATE_RANGE(SearchInputType.DATE_RANGE)
}

/*
 * Closes the set of home screen events, so a when expression over them needs no else branch.
 */
package com.belsaria.classmanager.ui.viewmodels

/**
 * Events for home screen navigation and actions
 */
sealed class HomeScreenEvent {
    /**
     * The only event that carries data; the rest are singletons.
     */
    data class NavigateToClass(val classId: Long) : HomeScreenEvent()
    object NavigateToCreateClass : HomeScreenEvent()
    object NavigateToAddSchool : HomeScreenEvent()
    object LoadClasses : HomeScreenEvent()
    object LoadSchoolInfo : HomeScreenEvent()
}

/*
 * Builds DefaultValuesViewModel instances for ViewModelProvider, handing each one the repository
 * the factory was constructed with.
 */
package com.belsaria.classmanager.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belsaria.classmanager.ui.viewmodels.DefaultValuesViewModel
import com.belsaria.classmanager.util.DefaultValuesRepository

class DefaultValuesViewModelFactory(private val repository: DefaultValuesRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only DefaultValuesViewModel or one of its supertypes passes this check, which keeps the
        // unchecked cast valid; any other class throws.
        if (modelClass.isAssignableFrom(DefaultValuesViewModel::class.java)) {
            return DefaultValuesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

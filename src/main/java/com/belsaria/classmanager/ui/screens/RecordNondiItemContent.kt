/*
 * Draws the anecdotal record at a list index as a chip, for use as a lazy list's item callback.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.belsaria.classmanager.data.model.AnecdotalRecord
import com.belsaria.classmanager.ui.viewmodels.RecordNondiViewModel

class RecordNondiItemContent(
    private val items: List<AnecdotalRecord>,
    private val viewModel: RecordNondiViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val record = items[index]
        // The delete callback holds the record read at this index, so it deletes that same record
        // whenever it is called.
        NondiRecordChip(record, true, { viewModel.deleteRecord(record) })
    }
}

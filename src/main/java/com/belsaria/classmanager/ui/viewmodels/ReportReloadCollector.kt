/*
 * Reloads CCE report data on every emitted string, ignoring the string itself.
 */
package com.belsaria.classmanager.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

private class ReportReloadCollector(
    private val model: CceViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model.loadCceReportDataInternal()
    }
}

/*
 * A key function that returns null for every report, so it sets no explicit key.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.data.model.CceStudentReport

internal object CceReportNoKey : Function1<CceStudentReport, Nothing?> {
    override fun invoke(item: CceStudentReport): Nothing? = null
}

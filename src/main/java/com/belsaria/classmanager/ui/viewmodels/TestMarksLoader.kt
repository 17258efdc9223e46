/*
 * Fetches marks for all given tests in one repository query by their ids, taking the flow's first
 * emission.
 */
package com.belsaria.classmanager.ui.viewmodels

import com.belsaria.classmanager.data.model.Test
import com.belsaria.classmanager.data.model.TestMarks
import kotlinx.coroutines.flow.first

internal suspend fun CceViewModel.loadMarksForTests(
    allTestsForClassInSemester: List<Test>,
): List<TestMarks> = testMarksRepository.getMarksForTests(allTestsForClassInSemester.map { it.id }).first()

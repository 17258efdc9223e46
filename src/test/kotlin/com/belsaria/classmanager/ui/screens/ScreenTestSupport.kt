package com.belsaria.classmanager.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import java.io.ByteArrayOutputStream
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * The star projection lets these helpers serve any compose rule whose activity is a
 * ComponentActivity.
 */
internal typealias ScreenRule = AndroidComposeTestRule<*, ComponentActivity>

/**
 * Steps Compose's clock and lets other threads run until [done]; the rule's own waitUntil did not
 * let the marks save on TestSummaryScreen finish.
 */
internal fun ScreenRule.waitFor(what: String, done: () -> Boolean) {
    // The 20 s limit is wall-clock time, not Compose clock time.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        // Each pass moves Compose's clock 50 ms but sleeps only 10 ms, so in 20 s the screen can
        // see up to 100 s of virtual time.
        mainClock.advanceTimeBy(50)
        Thread.sleep(10)
    }
}

/**
 * Matches only a whole text entry, never a substring. A node holding several texts matches if any
 * one of them equals [text].
 */
internal fun ScreenRule.shows(text: String) =
    onAllNodes(SemanticsMatcher("text $text") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }).fetchSemanticsNodes().isNotEmpty()

/** The texts of every table row (a merged node holding [cells] texts), top to bottom. */
internal fun ScreenRule.tableRows(cells: Int): List<List<String>> =
    onAllNodes(SemanticsMatcher("row") { it.config.getOrNull(SemanticsProperties.Text)?.size == cells })
        .fetchSemanticsNodes().map { node -> node.config[SemanticsProperties.Text].map { it.text } }

/**
 * Answers the screen's CreateDocument request with a document whose bytes land in memory, waits
 * until the screen has written it and returns it as a workbook's first sheet.
 */
internal fun ScreenRule.answerCreateDocument(expectedName: String? = null): Sheet {
    val shadow = shadowOf(activity)
    // Waits until the screen has launched its document request.
    waitFor("the file picker") { shadow.peekNextStartedActivityForResult() != null }
    val request = shadow.nextStartedActivityForResult
    // Fails unless it is a CreateDocument request. When a name is given, the suggested title must
    // match it.
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
    expectedName?.let { assertEquals(it, request.intent.getStringExtra(Intent.EXTRA_TITLE)) }
    val uri = Uri.parse("content://evals.test/export.xlsx")
    val out = ByteArrayOutputStream()
    // Registered before the result is sent, so the screen's write lands in [out].
    shadowOf(activity.contentResolver).registerOutputStream(uri, out)
    runOnIdle { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)) }
    // Bytes still being written fail to parse, so this waits until a complete workbook reads back.
    waitFor("the workbook") { out.size() > 0 && runCatching { XSSFWorkbook(out.toByteArray().inputStream()) }.isSuccess }
    return XSSFWorkbook(out.toByteArray().inputStream()).getSheetAt(0)
}

/**
 * Iterating a row skips cells that were never created. Numeric cells print as doubles, e.g. 20
 * gives "20.0".
 */
internal fun Sheet.texts(row: Int): List<String> = getRow(row).map { it.toString() }

/*
 * Draws one row of a student marks table inside a lazy list: roll number, name, an attendance
 * toggle, a mark entry field and a percentage. The class takes the entry list and its callbacks
 * when it is built, and its invoke extension on LazyItemScope is called once per index to draw
 * that entry. Toggling attendance and editing a mark are passed to the callbacks and change
 * nothing here, so the row only shows new values once the caller supplies updated entries. The
 * five column weights (0.10, 0.30, 0.20, 0.20, 0.20) add up to 1.0, so the columns share the whole
 * row width.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belsaria.classmanager.ui.viewmodels.StudentMarkEntry

/**
 * Holds the rows to draw, the two callbacks that report user edits, and the focus manager that the
 * keyboard Next action uses to move between mark fields.
 */
class StudentMarksTableItemContent(
        private val items: List<StudentMarkEntry>,
        private val onTogglePresence: (StudentMarkEntry) -> Unit,
        private val onMarkChange: (StudentMarkEntry, String) -> Unit,
        private val focusManager: FocusManager
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val mark = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = mark.student.rollNo.toString(),
                modifier = Modifier.weight(0.10f).padding(horizontal = 4.dp),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            // Trimming removes the gap left by an empty name part, so firstName "Ana" with an
            // empty surname shows as "Ana".
            Text(
                text = "${mark.student.firstName} ${mark.student.surname}".trim(),
                modifier = Modifier.weight(0.30f).padding(horizontal = 4.dp),
                fontSize = 13.sp
            )
            Box(
                modifier = Modifier.weight(0.20f).padding(horizontal = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // Keyed on the callback and the entry, so the same onClick lambda is reused across
                // recompositions until either of them changes.
                val toggleAction = remember(onTogglePresence, mark) { { onTogglePresence(mark) } }
                // The colour pair follows attendanceStatus: the primary container when present and
                // the error container when absent, each with its matching content colour.
                Button(
                    onClick = toggleAction,
                    modifier = Modifier.height(40.dp).fillMaxWidth(0.9f),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor =
                                if (mark.attendanceStatus) {
                                    MaterialTheme.colorScheme.primaryContainer
                                } else {
                                    MaterialTheme.colorScheme.errorContainer
                                },
                            contentColor =
                                if (mark.attendanceStatus) {
                                    MaterialTheme.colorScheme.onPrimaryContainer
                                } else {
                                    MaterialTheme.colorScheme.onErrorContainer
                                }
                        ),
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp)
                ) {
                    if (mark.attendanceStatus) {
                        Text("Present", fontSize = 12.sp, textAlign = TextAlign.Center)
                    } else {
                        Text("Absent", fontSize = 12.sp, textAlign = TextAlign.Center)
                    }
                }
            }
            // The order of the branches matters, because the first true flag wins. An entry that
            // both exceeds the maximum marks and has changed gets the error colour. A row that is
            // absent and has neither flag gets the outline colour at 30% alpha.
            val borderColor =
                when {
                    mark.hasExcessMarks -> MaterialTheme.colorScheme.error
                    mark.hasChanged -> MaterialTheme.colorScheme.primary
                    mark.attendanceStatus -> MaterialTheme.colorScheme.outline
                    else -> MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                }
            Box(
                modifier =
                    Modifier.weight(0.20f)
                        .padding(horizontal = 2.dp)
                        .height(32.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .border(1.dp, borderColor, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Only present students get an editable field. Absent students see "Abs" instead,
                // so no mark can be typed for them.
                if (mark.attendanceStatus) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The raw text is passed on with no filtering, so checking the value is
                        // left to onMarkChange.
                        val markChangeAction =
                            remember(onMarkChange, mark) {
                                { value: String -> onMarkChange(mark, value) }
                            }
                        // Keyed only on focusManager. Pressing Next moves focus down to the next
                        // focusable element, such as the mark field in the following row.
                        val moveFocusAction: KeyboardActionScope.() -> Unit =
                            remember(focusManager) { { focusManager.moveFocus(FocusDirection.Down) } }
                        // The field shows mark.scoredMarks and does not keep its own text, so a
                        // keystroke only appears after the caller updates the entry through
                        // onMarkChange.
                        BasicTextField(
                            value = mark.scoredMarks,
                            onValueChange = markChangeAction,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                            readOnly = false,
                            textStyle =
                                TextStyle(
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center
                                ),
                            keyboardOptions =
                                KeyboardOptions.Default.copy(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next
                                ),
                            keyboardActions = KeyboardActions(onNext = moveFocusAction),
                            singleLine = true,
                            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                        )
                    }
                } else {
                    Text(
                        text = "Abs",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // A null percentage shows "-". Any other value is shown with one decimal place, so
            // 87.46 becomes "87.5". String.format uses the default locale here, so the decimal
            // separator can be a comma.
            Text(
                text = mark.percentage?.let { String.format("%.1f", it) } ?: "-",
                modifier = Modifier.weight(0.20f).padding(horizontal = 4.dp),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
 * Holds a Student and a screen code for a composable lambda taking three arguments. Screen 0
 * renders the search-result item inside a column scope. Any other code renders the status button
 * text inside a row scope, and the first argument must then be a RowScope. The third argument is
 * unboxed to an int and passed straight through.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.screens.SearchStudentScreenKt;
import com.belsaria.classmanager.ui.screens.StudentDetailScreenKt;

public final class StudentItemContent implements ComposableFunction3 {
    public final int screenId;
    public final Student student;

    public StudentItemContent(Student student, int screenId) {
        this.screenId = screenId;
        this.student = student;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int screenId = this.screenId;
        Student student = this.student;
        switch (screenId) {
            case 0:
                // Both branches return whatever the screen function returns, unchanged.
                return SearchStudentScreenKt.studentResultItemContent(student, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                RowScope rowScope = (RowScope) p1;
                return StudentDetailScreenKt.statusButtonText(student, rowScope, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}

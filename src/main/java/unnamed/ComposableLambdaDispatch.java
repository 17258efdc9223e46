/*
 * Packs up to three captured objects with an integer id so that one Function2 class can stand for
 * many two-argument lambdas. invoke switches on the id, casts the captures and the two call
 * arguments to the types the chosen target expects, and forwards them. Most targets take a
 * Composer and an Integer as call arguments. Ids 14 and 15 take a Density and Constraints instead,
 * and id 20 takes a PointerInputChange and an Offset. The two constructors differ in argument
 * order, so whoever builds an instance must match each id to the slot layout its case reads.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.navigation.NavController;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.data.model.Subject;
import com.belsaria.classmanager.license.ErrorMessage;
import com.belsaria.classmanager.license.LicenseManager;
import com.belsaria.classmanager.ui.dialogs.ClassSelectionDialogKt;
import com.belsaria.classmanager.ui.dialogs.ImageCropperDialogKt;
import com.belsaria.classmanager.ui.dialogs.LicenseErrorDialogKt;
import com.belsaria.classmanager.ui.screens.AddSubjectsScreenKt;
import com.belsaria.classmanager.ui.screens.AllStudentsListScreenKt;
import com.belsaria.classmanager.ui.screens.AttendanceEntryScreenKt;
import com.belsaria.classmanager.ui.screens.CceSummeryScreenKt;
import com.belsaria.classmanager.ui.screens.ClassScreenKt;
import com.belsaria.classmanager.ui.screens.CreateTestScreenKt;
import com.belsaria.classmanager.ui.screens.ExportStudentListScreenKt;
import com.belsaria.classmanager.ui.screens.HomeScreenKt;
import com.belsaria.classmanager.ui.screens.IdCardScreenKt;
import com.belsaria.classmanager.ui.screens.NirgamScreenKt;
import com.belsaria.classmanager.ui.screens.RevertDialogState;
import com.belsaria.classmanager.ui.screens.SchoolLeavingCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.StudentListScreenKt;
import com.belsaria.classmanager.ui.screens.ViewStudentScreenKt;
import com.belsaria.classmanager.ui.viewmodels.AllStudentsListViewModel;
import com.belsaria.classmanager.ui.viewmodels.AttendanceViewModel;
import com.belsaria.classmanager.ui.viewmodels.NirgamViewModel;
import com.belsaria.classmanager.ui.viewmodels.SchoolLeavingCertificateViewModel;
import com.belsaria.classmanager.ui.viewmodels.StudentListViewModel;
import com.belsaria.classmanager.ui.viewmodels.SubjectViewModel;
import com.belsaria.classmanager.ui.viewmodels.TestViewModel;

import java.util.List;

public final class ComposableLambdaDispatch implements Function2 {
    /**
     * Selects the case in invoke. Values 0 to 21 have their own case, and every other value,
     * negative ones included, falls to the default.
     */
    public final int id;
    /**
     * Its type depends on the case: for example a SubjectViewModel for id 0, a String for id 12,
     * and a NavController for ids 3, 5, 21 and the default.
     */
    public final Object first;
    /**
     * Holds a MutableState in every case except 5, 8, 12, 14, 15, 16 and 20, which cast it to
     * other types.
     */
    public final Object third;
    public final Object second;

    /**
     * Stores the MutableState in third, not second: with this overload the third argument lands in
     * first and the fourth in second. For example, new ComposableLambdaDispatch(6, a, ctx, b) ends
     * in ClassScreenKt.p(ctx, a, b, ...).
     */
    public ComposableLambdaDispatch(int i, MutableState mutableState, Object first, Object second) {
        this.id = i;
        this.first = first;
        this.third = mutableState;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Copies the fields into locals once, and each case then passes them in its own order. A
        // capture or argument of the wrong type fails with ClassCastException at the cast, before
        // the target runs.
        int i = this.id;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                return AddSubjectsScreenKt.p((SubjectViewModel) first, (Subject) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 1:
                return AllStudentsListScreenKt.D((AllStudentsListViewModel) first, (Student) second, (MutableState) third, (Composer) p1, (Integer) p2);
            // Here third is passed before second, unlike ids 0 and 1, where second comes first;
            // ids 3, 6, 11 and 13 also put third first.
            case 2:
                return AndroidTextContextMenuToolbarProvider_androidKt.e((Modifier) first, (MutableState) third, (Function2) second, (Composer) p1, (Integer) p2);
            case 3:
                return AttendanceEntryScreenKt.G((NavController) first, (MutableState) third, (AttendanceViewModel) second, (Composer) p1, (Integer) p2);
            case 4:
                return AttendanceEntryScreenKt.d((DatePickerState) first, (AttendanceViewModel) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 5:
                return CceSummeryScreenKt.l((NavController) first, (Context) second, (NavigationCallback) third, (Composer) p1, (Integer) p2);
            case 6:
                return ClassScreenKt.p((Context) first, (MutableState) third, (MutableState) second, (Composer) p1, (Integer) p2);
            case 7:
                return ClassSelectionDialogKt.d((List) first, (Function1) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 8:
                return ContextMenuUiKt.a((Modifier) first, (ContextMenuColors) second, (Function1) third, (Composer) p1, (Integer) p2);
            case 9:
                return CreateTestScreenKt.s((DatePickerState) first, (TestViewModel) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 10:
                return ExportStudentListScreenKt.l((State) first, (NavigationCallback) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 11:
                return HomeScreenKt.w((TopAppBarScrollBehavior) first, (MutableState) third, (NavController) second, (Composer) p1, (Integer) p2);
            case 12:
                return IdCardScreenKt.n((String) first, (LicenseManager) second, (NavController) third, (Composer) p1, (Integer) p2);
            case 13:
                return ImageCropperDialogKt.l((ActionCallback) first, (MutableState) third, (MutableState) second, (Composer) p1, (Integer) p2);
            // Ids 14 and 15 are not composable calls: p1 and p2 arrive as a Density and
            // Constraints. The two cases differ only in the Arrangement direction third is cast to
            // and the target they call.
            case 14:
                return LazyStaggeredGridDslKt.d((PaddingValues) first, (StaggeredGridCells) second, (Arrangement.Horizontal) third, (Density) p1, (Constraints) p2);
            case 15:
                return LazyStaggeredGridDslKt.e((PaddingValues) first, (StaggeredGridCells) second, (Arrangement.Vertical) third, (Density) p1, (Constraints) p2);
            case 16:
                return LicenseErrorDialogKt.o((ErrorMessage) first, (ActionCallback) second, (Function1) third, (Composer) p1, (Integer) p2);
            case 17:
                return NirgamScreenKt.f((DatePickerState) first, (NirgamViewModel) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 18:
                return SchoolLeavingCertificateScreenKt.s((DatePickerState) first, (SchoolLeavingCertificateViewModel) second, (MutableState) third, (Composer) p1, (Integer) p2);
            case 19:
                return StudentListScreenKt.C((StudentListViewModel) first, (RevertDialogState.Showing) second, (MutableState) third, (Composer) p1, (Integer) p2);
            // Id 20 handles pointer input, casting p1 to PointerInputChange and p2 to Offset, with
            // DragStateRef captures in both first and third.
            case 20:
                return TextFieldSelectionState.e((DragStateRef) first, (TextFieldSelectionState) second, (DragStateRef) third, (PointerInputChange) p1, (Offset) p2);
            case 21:
                return ViewStudentScreenKt.o((NavController) first, (Student) second, (MutableState) third, (Composer) p1, (Integer) p2);
            // Any id not matched above lands here, so an unexpected id does not throw on its own;
            // it fails only if the captures do not fit these casts.
            default:
                return ViewStudentScreenKt.d((NavController) first, (State) second, (MutableState) third, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * Stores the captures in argument order, with the id as the second argument. third may be any
     * object, which cases 5, 8, 12, 14, 15, 16 and 20 rely on because their third slot is not a
     * MutableState.
     */
    public ComposableLambdaDispatch(Object first, int i, Object second, Object third) {
        this.id = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

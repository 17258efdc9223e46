/*
 * Holds the arguments for recomposing one of six screens, fixed at construction. On each invoke it
 * passes them, together with the Composer and the Integer taken from the two call arguments, to
 * that screen's recompose function. The case number selects the screen, and the navigation
 * controller, item id and item index are passed through unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import com.belsaria.classmanager.ui.screens.AddSubjectsScreenKt;
import com.belsaria.classmanager.ui.screens.CceScreenKt;
import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;
import com.belsaria.classmanager.ui.screens.NondwahiScreenKt;
import com.belsaria.classmanager.ui.screens.RecordNondiScreenKt;
import com.belsaria.classmanager.ui.screens.TestListScreenKt;

/**
 * Recomposes one of several screens, chosen by {@code caseId}, with the captured arguments.
 */
public final class ScreenContentLambda implements TwoArgLambda {
    public final int caseId;
    public final NavController navController;
    /**
     * A long passed as the second argument of every screen function.
     */
    public final long itemId;
    public final int itemIndex;

    /**
     * The third parameter becomes itemIndex and the fourth becomes caseId. Swapping them still
     * compiles and picks the wrong screen.
     */
    public ScreenContentLambda(NavController navController, long j, int i, int i2) {
        this.caseId = i2;
        this.navController = navController;
        this.itemId = j;
        this.itemIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer and unboxes obj2. A null obj2 throws
        // NullPointerException, and wrongly typed arguments throw ClassCastException, before any
        // screen is called.
        switch (this.caseId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                NavController navController = this.navController;
                long j = this.itemId;
                // Argument order for all six functions is controller, id, index, composer, then
                // the unboxed integer. Example: caseId 2 with itemId 7 and itemIndex 3 calls the
                // grade card function with (controller, 7, 3, composer, n).
                return AddSubjectsScreenKt.rerenderAddSubjectsScreen(navController, j, this.itemIndex, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                NavController navController2 = this.navController;
                long j2 = this.itemId;
                return CceScreenKt.recomposeCceScreen(navController2, j2, this.itemIndex, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                NavController navController3 = this.navController;
                long j3 = this.itemId;
                return GradeCardScreenKt.recomposeGradeCardScreen(navController3, j3, this.itemIndex, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                NavController navController4 = this.navController;
                long j4 = this.itemId;
                return NondwahiScreenKt.showNondwahiScreen(navController4, j4, this.itemIndex, composer4, intValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                NavController navController5 = this.navController;
                long j5 = this.itemId;
                return RecordNondiScreenKt.recomposeRecordNondiScreen(navController5, j5, this.itemIndex, composer5, intValue5);
            // Covers caseId 5 and any value outside 0 through 4, including negative ones. All of
            // these show the test list screen.
            default:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                NavController navController6 = this.navController;
                long j6 = this.itemId;
                return TestListScreenKt.recomposeTestListScreen(navController6, j6, this.itemIndex, composer6, intValue6);
        }
    }
}

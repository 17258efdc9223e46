/*
 * Routes a two-argument call to one of many fixed targets, chosen by the integer kind given at
 * construction. Kinds 9 to 28, and any value outside 0 to 28, call composable content functions
 * with a Composer and an Integer. Kinds 0 to 3 and 5 to 7 pass a SaverScope and a state object to
 * saver-style functions. Kind 4 passes an Integer and an attendance item, and kind 8 joins text.
 * Each instance keeps its kind for life, so one instance always calls the same target.
 */
package unnamed;

import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import com.belsaria.classmanager.ui.dialogs.ComposableSingletons$AdRewardDialogKt;
import com.belsaria.classmanager.ui.screens.AttendanceEntryScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AboutScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$ActivationScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$AddSchoolScreenKt;
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceItemUiModel;

public final class ComposableSingletonDispatcher implements ComposableContent2 {
    /**
     * Set once by the constructor and read only by invoke. It picks the branch, and values with no
     * matching case fall to the default branch.
     */
    public final int kind;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each case casts the untyped arguments to the types its target expects. If the caller
        // passes the wrong types, a ClassCastException is raised at that cast, before the target
        // runs.
        switch (this.kind) {
            default: {
                // Reached by any kind not listed below, including negative values and values above
                // 28.
                return ComposableSingletons$AddSchoolScreenKt.b((Composer)object, (Integer)object2);
            }
            case 28: {
                return ComposableSingletons$AddSchoolScreenKt.i((Composer)object, (Integer)object2);
            }
            case 27: {
                return ComposableSingletons$AddSchoolScreenKt.g((Composer)object, (Integer)object2);
            }
            case 26: {
                return ComposableSingletons$AddSchoolScreenKt.l((Composer)object, (Integer)object2);
            }
            case 25: {
                return ComposableSingletons$AddSchoolScreenKt.n((Composer)object, (Integer)object2);
            }
            case 24: {
                return ComposableSingletons$AddSchoolScreenKt.a((Composer)object, (Integer)object2);
            }
            case 23: {
                return ComposableSingletons$AddSchoolScreenKt.e((Composer)object, (Integer)object2);
            }
            case 22: {
                return ComposableSingletons$AddSchoolScreenKt.q((Composer)object, (Integer)object2);
            }
            case 21: {
                return ComposableSingletons$AddSchoolScreenKt.o((Composer)object, (Integer)object2);
            }
            case 20: {
                return ComposableSingletons$AddSchoolScreenKt.d((Composer)object, (Integer)object2);
            }
            case 19: {
                return ComposableSingletons$AddSchoolScreenKt.p((Composer)object, (Integer)object2);
            }
            case 18: {
                return ComposableSingletons$AddSchoolScreenKt.h((Composer)object, (Integer)object2);
            }
            case 17: {
                return ComposableSingletons$AddSchoolScreenKt.j((Composer)object, (Integer)object2);
            }
            case 16: {
                return ComposableSingletons$AddSchoolScreenKt.s((Composer)object, (Integer)object2);
            }
            case 15: {
                return ComposableSingletons$AdRewardDialogKt.c((Composer)object, (Integer)object2);
            }
            case 14: {
                return ComposableSingletons$ActivationScreenKt.d((Composer)object, (Integer)object2);
            }
            case 13: {
                return ComposableSingletons$ActivationScreenKt.c((Composer)object, (Integer)object2);
            }
            case 12: {
                return ComposableSingletons$ActivationScreenKt.b((Composer)object, (Integer)object2);
            }
            case 11: {
                return ComposableSingletons$ActivationScreenKt.a((Composer)object, (Integer)object2);
            }
            case 10: {
                return ComposableSingletons$AboutScreenKt.a((Composer)object, (Integer)object2);
            }
            case 9: {
                return ComposableSingletons$AboutScreenKt.b((Composer)object, (Integer)object2);
            }
            case 8: {
                // Kind 8 works as one fold step that joins descriptions with ", ". The first
                // argument is the text built so far and the second is an element whose toString is
                // appended. Example: "" and element X give "X", then "X" and Y give "X, Y". The
                // empty check keeps a leading separator out of the result.
                object = (String)object;
                object2 = (ContextElement)object2;
                object = ((String)object).length() == 0 ? object2.toString() : ((String)object).concat(", ").concat(object2.toString());
                return object;
            }
            case 7: {
                return CarouselState.c((SaverScope)object, (CarouselState)object2);
            }
            case 6: {
                return CarouselPagerState.g((SaverScope)object, (CarouselPagerState)object2);
            }
            case 5: {
                return BottomAppBarState.Companion.a((SaverScope)object, (BottomAppBarState)object2);
            }
            case 4: {
                return AttendanceEntryScreenKt.o((Integer)object, (StudentAttendanceItemUiModel)object2);
            }
            case 3: {
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion)null).d((SaverScope)object, (androidx.compose.foundation.gestures.AnchoredDraggableState)object2);
            }
            case 2: {
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion)null).b((SaverScope)object, (androidx.compose.foundation.gestures.AnchoredDraggableState)object2);
            }
            case 1: {
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion)null).a((SaverScope)object, (androidx.compose.foundation.gestures.AnchoredDraggableState)object2);
            }
            // Case 0 has no body, so control leaves the switch and reaches the return that follows
            // it.
            case 0: 
        }
        return ((AnchoredDraggableState.Companion)null).a((SaverScope)object, (AnchoredDraggableState)object2);
    }

    public ComposableSingletonDispatcher(int n) {
        this.kind = n;
    }
}

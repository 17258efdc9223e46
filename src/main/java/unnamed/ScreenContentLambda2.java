/*
 * Captures up to six values that belong to one screen. When invoked with a layout scope, a
 * Composer and an Integer, it passes them on with those three arguments to a screen content
 * function chosen by kind: 0 is the student summary, 1 CceScreen, 2 HomeScreen, 3 NondwahiScreen,
 * and any other value the student detail. The typed constructors set kind themselves, while the
 * generic constructor takes it as its last argument. Fields hold different types for different
 * kinds, and invoke casts each one back, so a field's name does not match its position in the
 * call.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.screens.AllStudentSummaryScreenKt;
import com.belsaria.classmanager.ui.screens.CceScreenKt;
import com.belsaria.classmanager.ui.screens.HomeScreenKt;
import com.belsaria.classmanager.ui.screens.NondwahiScreenKt;
import com.belsaria.classmanager.ui.screens.StudentDetailScreenKt;
import com.belsaria.classmanager.ui.viewmodels.AllStudentSummaryViewModel;

public final class ScreenContentLambda2 implements ComposableFunction3 {
    public final int kind;
    /**
     * The six fields are untyped slots whose meaning depends on kind. For kind 3, second holds the
     * Context and first a State. For kind 1, first is the State and second the Context.
     */
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Builds the kind 3 variant. The Context goes to second, the State to first and the callback
     * to third, which is the order invoke reads them back for NondwahiScreenKt.D.
     */
    public ScreenContentLambda2(Context context, NavigationCallback navigationCallback, NavController navController, MutableState fifthState, MutableState sixthState, State firstState) {
        this.kind = 3;
        this.second = context;
        this.first = firstState;
        this.third = navigationCallback;
        this.fourth = navController;
        this.fifth = fifthState;
        this.sixth = sixthState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.kind) {
            default: {
                // Only the generic constructor can reach this branch, because the typed ones set
                // kind to 3, 2 or 0. The caller must put a Student in first, a Class in second and
                // a Context in third.
                return StudentDetailScreenKt.l((Student)this.first, (com.belsaria.classmanager.data.model.Class)this.second, (Context)this.third, (ComposableContent2)this.fourth, (ComposableContent2)this.fifth, (ComposableContent2)this.sixth, (ColumnScope)object, (Composer)object2, (Integer)object3);
            }
            case 3: {
                return NondwahiScreenKt.D((Context)this.second, (State)this.first, (NavigationCallback)this.third, (NavController)this.fourth, (MutableState)this.fifth, (MutableState)this.sixth, (RowScope)object, (Composer)object2, (Integer)object3);
            }
            case 2: {
                return HomeScreenKt.a((State)this.first, (MutableState)this.third, (State)this.second, (NavController)this.fourth, (MutableState)this.fifth, (MutableState)this.sixth, (PaddingValues)object, (Composer)object2, (Integer)object3);
            }
            case 1: {
                return CceScreenKt.h((State)this.first, (Context)this.second, (String)this.third, (NavigationCallback)this.fourth, (NavController)this.fifth, (MutableState)this.sixth, (RowScope)object, (Composer)object2, (Integer)object3);
            }
            // Case 0 has no body, so control falls out of the switch to the return that follows
            // it.
            case 0: 
        }
        return AllStudentSummaryScreenKt.p((State)this.first, (State)this.second, (State)this.third, (AllStudentSummaryViewModel)this.sixth, (State)this.fourth, (State)this.fifth, (PaddingValues)object, (Composer)object2, (Integer)object3);
    }

    /**
     * Builds the kind 2 variant. invoke reads third as a MutableState and second as a State, which
     * matches how they are assigned here.
     */
    public ScreenContentLambda2(State firstState, MutableState thirdState, State secondState, NavController navController, MutableState fifthState, MutableState sixthState) {
        this.kind = 2;
        this.first = firstState;
        this.third = thirdState;
        this.second = secondState;
        this.fourth = navController;
        this.fifth = fifthState;
        this.sixth = sixthState;
    }

    /**
     * Builds the kind 0 variant. The view model is stored in sixth, but invoke passes it as the
     * fourth argument to AllStudentSummaryScreenKt.p, ahead of fourth and fifth.
     */
    public ScreenContentLambda2(State firstState, State secondState, State thirdState, AllStudentSummaryViewModel viewModel, State fourthState, State fifthState) {
        this.kind = 0;
        this.first = firstState;
        this.second = secondState;
        this.third = thirdState;
        this.sixth = viewModel;
        this.fourth = fourthState;
        this.fifth = fifthState;
    }

    /**
     * Stores the six values in order, with no type checks. Any mismatch with the chosen kind shows
     * up as a ClassCastException in invoke.
     */
    public ScreenContentLambda2(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
        this.fifth = object5;
        this.sixth = object6;
    }
}

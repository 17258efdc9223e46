/*
 * Packs eight captured arguments into one Function2, so a composable can be called later with only
 * a Composer and a changed mask. The selector picks one of seven static targets. Each case casts
 * the four Object slots back to its target's parameter types and passes flag, count and flags
 * through unchanged. Which slot holds which argument depends on the constructor, so a new case
 * must read the slots the same way its constructor filled them.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderPositions;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavController;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.screens.StudentListScreenKt;

public final class ComposeArgsLambda implements Function2 {

    /**
     * Untyped slots whose meaning depends on selector and on which constructor filled them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;
    public final int count;
    public final int flags;
    public final int selector;


    /**
     * The third and fourth arguments are stored crosswise, o3 into fourth and o4 into third, so
     * case 0 reads its String from fourth and its Modifier from third.
     */
    public ComposeArgsLambda(Object o1, Object o2, Object o3, Object o4, boolean p, int n, int m, int s) {
        this.selector = s;
        this.first = o1;
        this.second = o2;
        this.third = o4;
        this.fourth = o3;
        this.flag = p;
        this.count = n;
        this.flags = m;
    }

    /**
     * Slots are filled in argument order, with the Modifier in third and the colors in fourth,
     * which is the layout cases 3 to 5 read.
     */
    public ComposeArgsLambda(SliderDefaults def, Object o1, Modifier mod, SliderColors col, boolean z, int n, int m, int s) {
        this.selector = s;
        this.first = def;
        this.second = o1;
        this.third = mod;
        this.fourth = col;
        this.flag = z;
        this.count = n;
        this.flags = m;
    }

    /**
     * Here second takes o2 and third takes the Modifier, and fourth takes the lambda f; case 1
     * reads the interaction source from second and the content lambda from fourth.
     */
    public ComposeArgsLambda(LabelLambda o1, Modifier mod, Object o2, boolean z, Function2 f, int n, int m, int s) {
        this.selector = s;
        this.first = o1;
        this.third = mod;
        this.second = o2;
        this.flag = z;
        this.fourth = f;
        this.count = n;
        this.flags = m;
    }

    @Override
    public final Object invoke(Object val, Object changed) {
        Modifier mod;
        Function2 f;
        switch (selector) {
            case 0: {
                ActionCallback arg1 = (ActionCallback) first;
                ImageVector arg2 = (ImageVector) second;
                String arg3 = (String) fourth;
                Modifier mod1 = (Modifier) third;
                Composer arg5 = (Composer) val;
                int arg6 = (Integer) changed;
                return DatePickerKt.e(arg1, arg2, arg3, mod1, flag, count, flags, arg5, arg6);
            }
            case 1: {
                // Unlike its neighbours, this case passes the Modifier from third before the
                // interaction source from second.
                ThreeArgFunction f1 = (ThreeArgFunction) first;
                mod = (Modifier) third;
                MutableInteractionSource source = (MutableInteractionSource) second;
                f = (Function2) fourth;
                Composer arg5 = (Composer) val;
                int arg6 = (Integer) changed;
                return LabelKt.a(f1, mod, source, flag, f, count, flags, arg5, arg6);
            }
            case 2: {
                f = (Function2) first;
                mod = (Modifier) third;
                DrawerState drawerState = (DrawerState) second;
                Function2 arg6 = (Function2) fourth;
                Composer arg5 = (Composer) val;
                int arg10 = (Integer) changed;
                return NavigationDrawerKt.g(f, mod, drawerState, flag, arg6, count, flags, arg5, arg10);
            }
            case 3: {
                SliderDefaults def = (SliderDefaults) first;
                SliderState col = (SliderState) second;
                Modifier arg2 = (Modifier) third;
                SliderColors arg7 = (SliderColors) fourth;
                Composer arg5 = (Composer) val;
                int arg6 = (Integer) changed;
                return SliderDefaults.f(def, col, arg2, arg7, flag, count, flags, arg5, arg6);
            }
            case 4: {
                SliderDefaults def = (SliderDefaults) first;
                SliderPositions pos = (SliderPositions) second;
                Modifier arg2 = (Modifier) third;
                SliderColors arg7 = (SliderColors) fourth;
                Composer arg5 = (Composer) val;
                int arg6 = (Integer) changed;
                return SliderDefaults.w(def, pos, arg2, arg7, flag, count, flags, arg5, arg6);
            }
            case 5: {
                SliderDefaults def = (SliderDefaults) first;
                RangeSliderState ranger = (RangeSliderState) second;
                Modifier arg2 = (Modifier) third;
                SliderColors arg7 = (SliderColors) fourth;
                Composer arg5 = (Composer) val;
                int arg6 = (Integer) changed;
                return SliderDefaults.u(def, ranger, arg2, arg7, flag, count, flags, arg5, arg6);
            }

            // Any selector other than 0 to 5 falls through to the student list target, which
            // passes fourth before third.
            default: {
                Student student = (Student) first;
                NavController controller = (NavController) second;
                Function1 f1 = (Function1) fourth;
                Function1 f2 = (Function1) third;
                Composer composer = (Composer) val;
                int flag1 = (Integer) changed;
                return StudentListScreenKt.e(student, controller, f1, f2, flag, count, flags, composer, flag1);
            }
        }
    }
}

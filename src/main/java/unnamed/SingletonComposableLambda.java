/*
 * One Function2 class that stands for many capture-free composable lambdas. The id fixed at
 * construction chooses which singleton target invoke calls; invoke passes along the Composer and
 * Integer it receives and returns that target's result. Ids 0 to 2 go to the settings screen
 * singletons, 3 to 5 to the student attendance ones, 6 and 7 to the student detail ones, and every
 * other id to the student list ones.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.belsaria.classmanager.ui.screens.ComposableSingletons$SettingsScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$StudentAttendanceScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$StudentDetailScreenKt;
import com.belsaria.classmanager.ui.screens.ComposableSingletons$StudentListScreenKt;

public final class SingletonComposableLambda implements Function2 {
    /**
     * Read on every invoke. Values 0 to 28 have their own case, and any other value, negative ones
     * included, runs the default target.
     */
    public final int id;

    public SingletonComposableLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast before the switch, so a caller passing anything other than a
        // Composer and an Integer fails with ClassCastException whatever the id.
        Composer composer = (Composer) p1;
        Integer integer = (Integer) p2;
        switch (this.id) {
            case 0:
                return ComposableSingletons$SettingsScreenKt.g(composer, integer);
            case 1:
                return ComposableSingletons$SettingsScreenKt.e(composer, integer);
            case 2:
                return ComposableSingletons$SettingsScreenKt.l(composer, integer);
            case 3:
                return ComposableSingletons$StudentAttendanceScreenKt.c(composer, integer);
            case 4:
                return ComposableSingletons$StudentAttendanceScreenKt.b(composer, integer);
            case 5:
                return ComposableSingletons$StudentAttendanceScreenKt.a(composer, integer);
            case 6:
                return ComposableSingletons$StudentDetailScreenKt.b(composer, integer);
            case 7:
                return ComposableSingletons$StudentDetailScreenKt.a(composer, integer);
            case 8:
                // Ids 8 through 28 and the default all call the same student list singleton class,
                // but each id picks a different method. Renumbering must therefore keep each id
                // paired with its method.
                return ComposableSingletons$StudentListScreenKt.r(composer, integer);
            case 9:
                return ComposableSingletons$StudentListScreenKt.k(composer, integer);
            case 10:
                return ComposableSingletons$StudentListScreenKt.z(composer, integer);
            case 11:
                return ComposableSingletons$StudentListScreenKt.b(composer, integer);
            case 12:
                return ComposableSingletons$StudentListScreenKt.t(composer, integer);
            case 13:
                return ComposableSingletons$StudentListScreenKt.j(composer, integer);
            case 14:
                return ComposableSingletons$StudentListScreenKt.m(composer, integer);
            case 15:
                return ComposableSingletons$StudentListScreenKt.w(composer, integer);
            case 16:
                return ComposableSingletons$StudentListScreenKt.a(composer, integer);
            case 17:
                return ComposableSingletons$StudentListScreenKt.i(composer, integer);
            case 18:
                return ComposableSingletons$StudentListScreenKt.g(composer, integer);
            case 19:
                return ComposableSingletons$StudentListScreenKt.n(composer, integer);
            case 20:
                return ComposableSingletons$StudentListScreenKt.B(composer, integer);
            case 21:
                return ComposableSingletons$StudentListScreenKt.v(composer, integer);
            case 22:
                return ComposableSingletons$StudentListScreenKt.e(composer, integer);
            case 23:
                return ComposableSingletons$StudentListScreenKt.D(composer, integer);
            case 24:
                return ComposableSingletons$StudentListScreenKt.l(composer, integer);
            case 25:
                return ComposableSingletons$StudentListScreenKt.E(composer, integer);
            case 26:
                return ComposableSingletons$StudentListScreenKt.q(composer, integer);
            case 27:
                return ComposableSingletons$StudentListScreenKt.A(composer, integer);
            case 28:
                return ComposableSingletons$StudentListScreenKt.d(composer, integer);
            // Ids above 28 and negative ids all end up here, so a wrong id does not throw but
            // quietly runs this target.
            default:
                return ComposableSingletons$StudentListScreenKt.u(composer, integer);
        }
    }
}

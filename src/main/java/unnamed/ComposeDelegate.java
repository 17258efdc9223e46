/*
 * Wraps one captured call so it can run later as a two-argument composable lambda that takes a
 * Composer and changed flags. The kind value picks the function that invoke calls. The target and
 * arg values are cast to that function's parameter types, and changed is passed as its third
 * argument, ahead of the forwarded Composer and Integer. Kinds 0 to 15 select specific functions,
 * and any other kind runs target as a ComposableContent with arg.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.dialogs.RestartAppDialogKt;
import com.belsaria.classmanager.ui.screens.SearchStudentScreenKt;
import com.belsaria.classmanager.ui.viewmodels.SearchCriteria;
import com.belsaria.classmanager.ui.viewmodels.SearchStudentState;

import org.koin.compose.scope.KoinScopeKt;
import org.koin.core.scope.Scope;

public final class ComposeDelegate implements ComposableContent2 {
    /**
     * Set once by a constructor; 0 to 15 select a numbered case, and any other value, such as 16
     * or -1, reaches the default branch.
     */
    public final int kind;
    /**
     * Its real type depends on kind and is checked only by the cast in invoke, so a mismatch
     * throws a ClassCastException there, not at construction.
     */
    public final Object target;
    /**
     * Cast per kind like target, except in the default branch, where it is passed uncast as the
     * content's first argument.
     */
    public final Object arg;
    /**
     * Passed unchanged in every numbered case; only the default branch alters it.
     */
    public final int changed;

    /**
     * Fixes kind to 13, whose call passes arg before target, so the call receives the two lambdas
     * in the order given here.
     */
    public ComposeDelegate(ComposableContent2 arg, ComposableContent2 target, int changed) {
        this.kind = 13;
        this.arg = arg;
        this.target = target;
        this.changed = changed;
    }

    /**
     * composerArg must be a Composer and changedArg an Integer, because every branch casts both; a
     * null changedArg throws a NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                return KoinScopeKt.a((Scope) target, (ComposableContent2) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) target, changed, arg, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) target, (ComposableContent2) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return NavBackStackEntryProviderKt.b((SaveableStateHolder) target, (ComposableContent2) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return NavigationDrawerKt.C((DrawerState) target, (ComposableFunction3) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return NavigationItemKt.f((InteractionSource) target, (Shape) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return RestartAppDialogKt.RestartAppDialogRecomposeScope((ActionCallback) target, (ActionCallback) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 7:
                return SearchBarKt.c((InteractionSource) target, (ActionCallback) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 8:
                return SearchStudentScreenKt.recomposeDateSearchInput((String) target, (ComposableFunction1) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 9:
                return SearchStudentScreenKt.recomposeSearchResults((SearchStudentState) target, (ComposableFunction1) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 10:
                return SearchStudentScreenKt.recomposeCriteriaDropdown((SearchCriteria) target, (ComposableFunction1) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 11:
                return SearchStudentScreenKt.recomposeStudentSearchResultItem((Student) target, (ActionCallback) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 12:
                return SheetDefaultsKt.d((ColumnScope) target, (ComposableContent2) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 13:
                return TabKt.b((ComposableContent2) arg, (ComposableContent2) target, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 14:
                return TextKt.d((TextStyle) target, (ComposableContent2) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 15:
                return ToggleableAppBarItem.a((ToggleableAppBarItem) target, (AppBarMenuState) arg, changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                // Here target must be a ComposableContent, whatever type it held under a numbered
                // kind.
                ComposableContent content = (ComposableContent) target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is set before updateChangedFlags, so a stored 6 goes in as 7 and a stored
                // 1 stays 1; the Unit instance is returned, not the content's result.
                content.invoke(arg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Takes changed first and kind second, so swapping the two ints still compiles but selects
     * another branch.
     */
    public ComposeDelegate(int changed, int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.changed = changed;
    }

    /**
     * Fixes kind to 1, whose call passes arg uncast after changed.
     */
    public ComposeDelegate(LazyLayoutItemProvider target, Object arg, int changed) {
        this.kind = 1;
        this.target = target;
        this.changed = changed;
        this.arg = arg;
    }
}

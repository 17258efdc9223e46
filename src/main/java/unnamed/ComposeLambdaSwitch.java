/*
 * Packs up to three captured arguments and a changed-flags int for one of 23 composable targets.
 * invoke receives the composer and a second argument, casts the stored objects to the types the
 * chosen target expects, and forwards them. The order in which first, second and third reach each
 * target varies: some targets take second before first, and others take third before second. Four
 * constructors differ only in parameter order and declared types, and one of them fixes kind to
 * 20.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Density;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.license.LicenseState;
import com.belsaria.classmanager.license.ProFeature;
import com.belsaria.classmanager.license.TrialStatus;
import com.belsaria.classmanager.ui.components.ProFeatureButtonKt;
import com.belsaria.classmanager.ui.dialogs.LanguageSelectionDialogKt;
import com.belsaria.classmanager.ui.screens.AboutScreenKt;
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.MonthlyAttendanceScreenKt;
import com.belsaria.classmanager.ui.screens.SearchStudentScreenKt;
import com.belsaria.classmanager.ui.screens.TestListScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.SchoolState;
import com.belsaria.classmanager.ui.viewmodels.SearchCriteria;
import com.belsaria.classmanager.ui.viewmodels.SearchStudentViewModel;
import com.belsaria.classmanager.ui.viewmodels.StudentMonthlyAttendanceRow;
import com.belsaria.classmanager.ui.viewmodels.TestViewModel;

import java.util.List;

// Re-invokes a captured composable with its arguments; "kind" selects which one.
public final class ComposeLambdaSwitch implements ComposableContent2 {
   /**
    * Selects the target in invoke. Values 0 to 21 each name one target, and anything else reaches
    * the TimePickerDialogKt default.
    */
   public final int kind;
   /**
    * first, second and third are stored untyped, so the casts in invoke throw ClassCastException
    * if the constructor received values that don't fit the selected kind.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Every branch except kind 10 forwards this value as stored. Kind 10 adjusts it first.
    */
   public final int changedFlags;

   /**
    * The parameters are named third, first, second, and case 20 passes them on in that same order,
    * so savePromptDialogContent receives the three callbacks exactly as given here.
    */
   public ComposeLambdaSwitch(final ActionCallback third, final ActionCallback first, final ActionCallback second, final int changedFlags) {
      this.kind = 20;
      this.third = third;
      this.first = first;
      this.second = second;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object arg1) {
      switch (this.kind) {
         case 0:
            return AboutScreenKt.recomposeAboutItem((ImageVector)this.first, (String)this.second, (ActionCallback)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 1:
            return AndroidSelectionHandles_androidKt.c((OffsetProvider)this.first, (Alignment)this.second, (ComposableContent2)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 2:
            return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal)this.first, (ContextMenuContent)this.second, (ComposableContent2)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 3:
            return BonafideCertificateScreenKt.recomposeCertificateContent((Student)this.first, (SchoolState)this.second, (com.belsaria.classmanager.data.model.Class)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 4:
            return CanvasKt.a((Modifier)this.first, (String)this.second, (ComposableFunction1)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 5:
            // second and third are passed without casts, so any objects stored there are accepted
            // at this point.
            return ComposableLambdaImpl.l((ComposableLambdaImpl)this.first, this.second, this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 6:
            return CoreTextFieldKt.n((Modifier)this.first, (TextFieldSelectionManager)this.second, (ComposableContent2)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 7:
            return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession)this.first, (TextContextMenuDataProvider)this.second, (ActionCallback)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 8:
            return ExposedDropdownMenu_androidKt.a((View)this.first, (Density)this.second, (ActionCallback)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 9:
            // second is passed before first here, matching the String-first constructor, which
            // stores the String in second and the ComposableFunction1 in first.
            return LanguageSelectionDialogKt.recomposeLanguageSelectionDialog((String)this.second, (ComposableFunction1)this.first, (ActionCallback)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 10:
            // Unlike the other branches, this one sets the lowest bit and converts the result with
            // updateChangedFlags. For example, stored flags of 6 become 6 | 1 = 7 before
            // conversion.
            ScopedContentKt.ScopedContent((ContentScope)this.first, (ContentState)this.second, (ComposableFunction1)this.third, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return UnitValue.INSTANCE;
         case 11:
            return MonthlyAttendanceScreenKt.recomposeAttendanceRow((StudentMonthlyAttendanceRow)this.first, (List)this.second, (ScrollState)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 12:
            return NavBackStackEntryProviderKt.c((NavBackStackEntry)this.first, (SaveableStateHolder)this.second, (ComposableContent2)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 13:
            return ProFeatureButtonKt.recomposeProFeatureButton((ProFeature)this.first, (LicenseState)this.second, (TrialStatus)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 14:
            return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry)this.first, this.second, (ComposableContent2)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 15:
            // This branch uses the same second-then-first order as case 9, with third cast to
            // SearchCriteria.
            return SearchStudentScreenKt.recomposeTextSearchInput((String)this.second, (ComposableFunction1)this.first, (SearchCriteria)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 16:
            // The order is first, third, second: the ActionCallback sits in third and the
            // ComposableFunction1 in second.
            return SearchStudentScreenKt.recomposeSearchStudentScreen((SearchStudentViewModel)this.first, (ActionCallback)this.third, (ComposableFunction1)this.second, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 17:
            // The order is again first, third, second. Here the DatePickerState is stored in
            // second and the callback in third.
            return SearchStudentScreenKt.recomposeDatePickerDialog((ComposableFunction1)this.first, (ActionCallback)this.third, (DatePickerState)this.second, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 18:
            return SegmentedButtonKt.i((ComposableContent2)this.first, (ComposableContent2)this.second, (PaddingValues)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 19:
            return TestListScreenKt.showFilterDialog((TestViewModel)this.first, (Context)this.second, (ActionCallback)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 20:
            return TestSummaryScreenKt.savePromptDialogContent((ActionCallback)this.third, (ActionCallback)this.first, (ActionCallback)this.second, this.changedFlags, (Composer)composer, (Integer)arg1);
         case 21:
            return TextLinkScope.h((TextLinkScope)this.first, (Object[])this.second, (ComposableFunction1)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
         // Reached for kind 22 and for any value outside 0 to 21. All three fields must hold
         // composable function types.
         default:
            return TimePickerDialogKt.c((ComposableContent2)this.first, (ComposableContent2)this.second, (ComposableFunction3)this.third, this.changedFlags, (Composer)composer, (Integer)arg1);
      }
   }

   /**
    * General form that stores each argument in the field of the same name with no type checks.
    * Note that changedFlags is the first parameter here.
    */
   public ComposeLambdaSwitch(final int changedFlags, final int kind, final Object first, final Object second, final Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.changedFlags = changedFlags;
   }

   /**
    * Types third as ActionCallback, which fits the branches that cast third to ActionCallback,
    * such as 0, 7, 8 and 19.
    */
   public ComposeLambdaSwitch(final Object first, final ActionCallback third, final Object second, final int changedFlags, final int kind) {
      this.kind = kind;
      this.first = first;
      this.third = third;
      this.second = second;
      this.changedFlags = changedFlags;
   }

   /**
    * Fits the branches that cast second to String and first to ComposableFunction1, namely 9 and
    * 15.
    */
   public ComposeLambdaSwitch(final String second, final ComposableFunction1 first, final Object third, final int changedFlags, final int kind) {
      this.kind = kind;
      this.second = second;
      this.first = first;
      this.third = third;
      this.changedFlags = changedFlags;
   }
}

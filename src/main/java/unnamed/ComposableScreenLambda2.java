/*
 * Dispatches a three-argument composable call to one of several screen content functions, chosen
 * by a kind fixed at construction, and every branch passes the stored labels map first. The scope,
 * composer and change flags arrive as plain Objects and are cast to the types each target function
 * expects.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.belsaria.classmanager.ui.screens.CategorywiseScreenKt;
import com.belsaria.classmanager.ui.screens.LanguageOnboardingScreenKt;

import java.util.Map;

public final class ComposableScreenLambda2 implements ComposableFunction3 {
  public final int kind;
  public final Map labels;

  public ComposableScreenLambda2(int kind, Map labels) {
    this.kind = kind;
    this.labels = labels;
  }

  @Override
  public final Object invoke(Object scope, Object composer, Object changed) {
    int kind = this.kind;
    Map labels = this.labels;
    // Kind 0 needs a ColumnScope, kinds 1 to 5 need a RowScope, and kind 6 and every other value
    // need an Observer. A scope of the wrong type fails with ClassCastException, and changed must
    // be an Integer.
    switch(kind) {
      case 0:
        return CategorywiseScreenKt.categoryColumnContent(labels, (ColumnScope)scope, (Composer)composer, (Integer)changed);
      case 1:
        return LanguageOnboardingScreenKt.renderPrivacyBackLabel(labels, (RowScope)scope, (Composer)composer, (Integer)changed);
      case 2:
        return LanguageOnboardingScreenKt.renderAddDataMyselfLabel(labels, (RowScope)scope, (Composer)composer, (Integer)changed);
      case 3:
        return LanguageOnboardingScreenKt.renderContinueLabel(labels, (RowScope)scope, (Composer)composer, (Integer)changed);
      case 4:
        return LanguageOnboardingScreenKt.renderTryDemoDataLabel(labels, (RowScope)scope, (Composer)composer, (Integer)changed);
      case 5:
        return LanguageOnboardingScreenKt.renderPrivacyConfirmLabel(labels, (RowScope)scope, (Composer)composer, (Integer)changed);
      case 6:
        return LanguageOnboardingScreenKt.renderChooseDataSetupStep(labels, (Observer)scope, (Composer)composer, (Integer)changed);
      default:
        return LanguageOnboardingScreenKt.renderWelcomeHeader(labels, (Observer)scope, (Composer)composer, (Integer)changed);
    }
  }
}

/*
 * Wraps a long and an int as a one-argument function. The constructor chosen sets mode, which
 * decides at invoke time whether the argument is a DrawScope passed to ProgressIndicatorKt or a
 * ContinuationCallback passed to SubjectDao_Impl.
 */
package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.belsaria.classmanager.data.database.SubjectDao_Impl;

public final class ProgressDrawFunction implements ObjectFunction {
   public final int mode;
   public final long longValue;
   public final int intValue;

   public ProgressDrawFunction(long longValue, int intValue) {
      this.mode = 0;
      this.longValue = longValue;
      this.intValue = intValue;
   }

   public ProgressDrawFunction(int intValue, long longValue) {
      this.mode = 1;
      this.intValue = intValue;
      this.longValue = longValue;
   }

   @Override
   public final Object invoke(Object arg0) {
      switch(this.mode) {
      case 0:
         DrawScope scope = (DrawScope)arg0;
         return ProgressIndicatorKt.e(this.longValue, this.intValue, scope);
      // Every mode other than 0 lands here, and only the second constructor sets 1.
      default:
         ContinuationCallback callback = (ContinuationCallback)arg0;
         return SubjectDao_Impl.invokeCallback(this.intValue, this.longValue, callback);
      }
   }
}

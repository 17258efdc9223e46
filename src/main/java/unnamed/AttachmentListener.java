/*
 * Ignores the attach, create and destroy callbacks, and on collectLabel reads the label from the
 * owning record's runner. The owner is fixed at construction, and its runner is read afresh on
 * each call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class AttachmentListener implements AttachListener, LabelCollector {

   public final ConfigRecord owner;

   public AttachmentListener(ConfigRecord owner) {
      this.owner = owner;
   }

   @Override
   public final void onAttach(Context context) {
   }

   @Override
   public final void onCreate(Context context) {
   }

   @Override
   public final void collectLabel() {
      CancellableRunner runner = this.owner.runner;
      if (runner != null && runner.enabled) {
         ArrayList labels = new ArrayList();
         String label = (String)runner.label;
         // An empty label is skipped; a null label would throw NullPointerException at isEmpty.
         if (!label.isEmpty()) {
            labels.add(label);
         }
      }

   }

   @Override
   public final void onDestroy(Context context) {
   }
}

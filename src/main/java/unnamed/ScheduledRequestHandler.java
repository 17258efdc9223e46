/*
 * Forwards request outcomes to listeners registered through the base class, and can schedule one
 * delayed task whose delay comes from a configuration flag. A result first cancels any scheduled
 * task, then notifies listeners. Results are ignored while done is true.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRequestHandler extends ObservableSetBase implements RequestListener {
   public ScheduledFuture pendingTask;
   public boolean done = false;
   public final ScheduledExecutorService executor;

   public ScheduledRequestHandler(RequestCallback handler, Set callbackSet, CallbackTarget userManager, ScheduledExecutorService executorService) {
      super(callbackSet);
      this.executor = executorService;
      this.registerListener(handler, userManager);
   }

   @Override
   public final void onResult(RequestResult result) {
      if (!this.done) {
         Future pending = this.pendingTask;
         if (pending != null) {
            // cancel(true) may interrupt the task if it is already running.
            pending.cancel(true);
         }

         this.notifyListeners(new ResultDispatch(result, 0));
      }
   }

   public final void scheduleDelayedTask() {
      FeatureFlagKey delayKey = FeatureFlags.SCHEDULE_DELAY_MS;
      // The flag value is unboxed on the next line, so a null reading throws NullPointerException
      // before anything is scheduled.
      Integer delayValue = (Integer)ConfigRegistry.INSTANCE.flagReader.read(delayKey);
      int delayMillis = delayValue;
      DeferredTask task = new DeferredTask(this, 22);
      // Replaces any earlier pendingTask, so onResult cancels only the most recently scheduled
      // task.
      this.pendingTask = this.executor.schedule(task, (long)delayMillis, TimeUnit.MILLISECONDS);
   }

   @Override
   public final void onCompleted() {
      this.notifyListeners(AdState.COMPLETED);
   }

   @Override
   public final void onFailed(final zze error) {
      this.notifyListeners(new IndexedConsumer(error, 23));
   }
}

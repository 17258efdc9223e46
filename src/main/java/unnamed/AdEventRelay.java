/*
 * Receives ad lifecycle callbacks and hands each one to one of ten collaborators injected through
 * the constructor; the relay itself only routes. Dismiss, open, request and expiry callbacks
 * update the AdStateStore. Start and completion callbacks also go to AdStateNotifier. Both failure
 * callbacks build a zze and pass it through dispatchError into errorSink. Several callbacks have
 * empty bodies and drop their arguments.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzccb;

public class AdEventRelay extends AdListenerBase {
   public final AdLoadListener adLoadListener;
   public final AdImpressionTracker impressionTracker;
   public final AdCompletionHandler completionHandler;
   public final AdLoadCallback loadCallback;
   public final AdClickHandler clickHandler;
   public final AppEventListener appEventListener;
   public final StateChangeListener leaveAppHandler;
   public final AdStateStore stateStore;
   public final AdStateNotifier stateNotifier;
   /**
    * Receives every error raised through dispatchError, but only after it has been wrapped.
    */
   public final ScheduledRequestHandler errorSink;

   public AdEventRelay(
      AdLoadListener adLoadListener,
      AdImpressionTracker impressionTracker,
      AdCompletionHandler completionHandler,
      AdLoadCallback loadCallback,
      AdClickHandler clickHandler,
      AppEventListener appEventListener,
      StateChangeListener leaveAppHandler,
      AdStateStore stateStore,
      AdStateNotifier stateNotifier,
      ScheduledRequestHandler errorSink
   ) {
      this.adLoadListener = adLoadListener;
      this.impressionTracker = impressionTracker;
      this.completionHandler = completionHandler;
      this.loadCallback = loadCallback;
      this.clickHandler = clickHandler;
      this.appEventListener = appEventListener;
      this.leaveAppHandler = leaveAppHandler;
      this.stateStore = stateStore;
      this.stateNotifier = stateNotifier;
      this.errorSink = errorSink;
   }

   @Override
   public final void onAppEvent(String name, String metadata) {
      this.appEventListener.dispatchAppEvent(name, metadata);
   }

   @Override
   public void onCustomRender(zzccb renderer) {
   }

   @Override
   public final void onAdFailedMessage(String s) {
      // A message-only failure gets code 0 and carries its text in the second slot, while
      // onAdLoadErrorCode puts the code first and leaves the text empty.
      zze error = new zze(0, s, "undefined", null, null);
      this.dispatchError(error);
   }

   @Override
   public void onAdMetadata(AdMetadata metadata) {
   }

   @Override
   public final void onAdDismissed() {
      AdStateStore store = this.stateStore;
      // Holding the store's lock makes the terminalSent check and its update one step, so a
      // dismiss racing with onAdOpened, which takes the same lock, cannot record two terminal
      // events.
      synchronized (store) {
         // The DISMISSED event is recorded only if no terminal event was sent before, such as the
         // one onAdOpened records; the DISMISSED state below is set on every call.
         if (!store.terminalSent) {
            store.setState(AdEventType.DISMISSED);
            store.terminalSent = true;
         }

         store.setState(AdState.DISMISSED);
      }
   }

   @Override
   public final void onAdSkipped(int n) {
   }

   @Override
   public final void onAdLoadErrorCode(int n) {
      zze error = new zze(n, "", "undefined", null, null);
      this.dispatchError(error);
   }

   @Override
   public void onAdOpened() {
      AdStateStore store = this.stateStore;
      synchronized (store) {
         // Records OPENED every time and sets the terminal flag, which suppresses a later dismiss
         // event but not the later dismiss state.
         store.setState(AdEventType.OPENED);
         store.terminalSent = true;
      }
   }

   @Override
   public void onDeferredEvent() {
   }

   @Override
   public final void onAdImpression() {
      // An impression is reported to adLoadListener as a load success before the impression itself
      // is tracked.
      this.adLoadListener.onAdLoadSuccess();
      this.impressionTracker.trackImpression();
   }

   @Override
   public final void onAdLeftApp() {
      this.leaveAppHandler.onLeaveApp(4);
   }

   @Override
   public void onAdRequested() {
      this.stateStore.setState(AdState.REQUESTED);
   }

   @Override
   public final void onAdLoaded() {
      this.loadCallback.notifyLoaded();
   }

   @Override
   public final void onAdClicked() {
      this.clickHandler.onClick();
   }

   @Override
   public final void onAdStarted() {
      // A start goes to the leave-app handler first and then to the notifier.
      this.leaveAppHandler.onStart();
      this.stateNotifier.notifyState(AdEventType.STARTED);
   }

   @Override
   public void onAdCompleted() {
      this.completionHandler.onComplete();
      this.stateNotifier.notifyState(AdState.COMPLETED);
   }

   @Override
   public void onResume() {
   }

   @Override
   public final void onRewarded(RewardItem item, String s) {
   }

   @Override
   public final void onPaidEvent(zze extraParams) {
   }

   @Override
   public final void dispatchError(zze cause) {
      // Errors are never queued as they arrive: the sink gets the object AdErrorFactory builds
      // from 8 and the original error.
      zze wrapperError = AdErrorFactory.createError(8, cause);
      this.errorSink.enqueueError(wrapperError);
   }

   @Override
   public final void onDeprecated(int code, String message) {
   }

   @Override
   public final void onAdExpired() {
      this.stateStore.setState(AdState.EXPIRED);
   }
}

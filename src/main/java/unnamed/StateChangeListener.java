/*
 * Relays ad lifecycle callbacks to every listener in the set held by ObservableSetBase, with each
 * callback passing one event object to forEachListener. Opened, impression, rewarded and destroyed
 * events use AdState constants; the rest use AdEventType.
 */
package unnamed;

import java.util.Set;

public final class StateChangeListener extends ObservableSetBase implements AdEventListener {
    public StateChangeListener(Set set) {
        super(set);
    }

    @Override
    public final void onAdClicked() {
        forEachListener(AdEventType.CLICKED);
    }

    @Override
    public final void onAdClosed() {
        forEachListener(AdEventType.CLOSED);
    }

    @Override
    public final void onAdOpened() {
        forEachListener(AdState.OPENED);
    }

    /**
     * Only the loaded, rewarded, swipe-click, destroyed and failed callbacks are synchronized on
     * this instance; the others can run at the same time as them.
     */
    @Override
    public final synchronized void onAdLoaded() {
        forEachListener(AdEventType.LOADED);
    }

    @Override
    public final void onAdImpression() {
        forEachListener(AdState.IMPRESSION);
    }

    @Override
    public final void onAdLeftApplication() {
        forEachListener(AdEventType.LEFT_APPLICATION);
    }

    @Override
    public final synchronized void onRewardedStarted() {
        forEachListener(AdState.REWARDED_STARTED);
    }

    @Override
    public final synchronized void onRewardedCompleted() {
        forEachListener(AdState.REWARDED_COMPLETED);
    }

    @Override
    public final synchronized void onAdSwipeClicked() {
        forEachListener(AdEventType.SWIPE_CLICKED);
    }

    @Override
    public final synchronized void onAdDestroyed() {
        forEachListener(AdState.DESTROYED);
    }

    @Override
    public final synchronized void onAdFailed(int i) {
        // Each failure builds a new Logger2 from the error code and 4.
        forEachListener(new Logger2(i, 4));
    }
}

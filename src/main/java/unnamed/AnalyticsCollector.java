/*
 * Turns player, media-load and rendering callbacks into numbered events, each carrying a snapshot
 * of timeline, window, media period and position, and hands them to a listener set. Most player
 * callbacks take their snapshot from the tracker's current media period. Rendering callbacks use
 * the tracker's last period. Load callbacks pass their own window index and period id.
 * getEventTimeForMediaPeriod and getEventTime pick the timeline, and generateEventTime reads the
 * positions from the player. setPlayer must run before any callback that sends an event, because
 * every path to an event time dereferences the player field.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AnalyticsCollector implements PlayerListener, TransferListener, DrmEventListener {

    /**
     * Used in setPlayer to create the handler; generateEventTime only null-checks it and reads the
     * time from SystemClock.elapsedRealtime directly.
     */
    public final FlowKeys clock;

    /**
     * Null until setPlayer assigns it.
     */
    public ObservableSetBase player;

    /**
     * Keyed by event type; holds the most recent EventTime sent for that type, overwritten on each
     * send.
     */
    public final SparseArray eventSequenceMap;

    /**
     * The constructor binds this set to the thread of the caller's looper (or the main looper);
     * setPlayer replaces it with one bound to the player's looper thread.
     */
    public ListenerSet listeners;

    public LooperHandler handler;

    public final Period period;
    public final Window window;
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker;
    /**
     * Cleared in onPositionDiscontinuity when the reason is 1.
     */
    public boolean pendingSeek;

    /**
     * The clock is null-checked via getClass. When the calling thread has no looper, the main
     * looper's thread is used, so the listener set always gets a thread.
     */
    public AnalyticsCollector(FlowKeys clock) {
        clock.getClass();
        this.clock = clock;
        String tag = AtomTypes.DEVICE;
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Thread thread = looper.getThread();
        this.listeners = new ListenerSet(thread);
        this.period = new Period();
        this.window = new Window();
        this.mediaPeriodQueueTracker = new MediaPeriodQueueTracker(this.period);
        this.eventSequenceMap = new SparseArray();
    }

    /**
     * A non-null period id that the tracker has a timeline for resolves its window index through
     * that timeline's period for the id's uid. Otherwise the player's current window and timeline
     * are used, with no period id.
     */
    public final EventTime getEventTimeForMediaPeriod(MediaPeriodId mediaPeriodId) {
        this.player.getClass();
        Timeline timeline;
        if (mediaPeriodId == null) {
            timeline = null;
        } else {
            timeline = (Timeline) ((ReadOnlyMap) mediaPeriodQueueTracker.mediaPeriodTimelines).get(mediaPeriodId);
        }
        if (mediaPeriodId != null && timeline != null) {
            Period period = this.period;
            return generateEventTime(timeline, timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex, mediaPeriodId);
        }
        int windowIndex = this.player.getCurrentWindowIndex();
        Timeline currentTimeline = this.player.getCurrentTimeline();
        // An out-of-range index swaps in the empty timeline; for example, window index 3 on a
        // 3-window timeline yields Timeline.EMPTY with index 3.
        if (windowIndex >= currentTimeline.getWindowCount()) {
            currentTimeline = Timeline.EMPTY;
        }
        return generateEventTime(currentTimeline, windowIndex, null);
    }

    /**
     * A period id the tracker knows is delegated to getEventTimeForMediaPeriod, so the window
     * index argument is ignored in that case. An unknown id is paired with the empty timeline and
     * the given index. With no id, the player's current timeline is used when the index fits it.
     */
    public final EventTime getEventTime(int windowIndex, MediaPeriodId mediaPeriodId) {
        ObservableSetBase player = this.player;
        player.getClass();
        if (mediaPeriodId != null) {
            if ((Timeline) ((ReadOnlyMap) mediaPeriodQueueTracker.mediaPeriodTimelines).get(mediaPeriodId) != null) {
                return getEventTimeForMediaPeriod(mediaPeriodId);
            }
            return generateEventTime(Timeline.EMPTY, windowIndex, mediaPeriodId);
        }
        Timeline timeline = player.getCurrentTimeline();
        return generateEventTime(windowIndex >= timeline.getWindowCount() ? Timeline.EMPTY : timeline, windowIndex, null);
    }

    /**
     * Requires that no player is set yet or that the tracker's media period queue is empty.
     * Otherwise checkState rejects the call before anything is assigned.
     */
    public final void setPlayer(PlayerController player, Looper looper) {
        AdErrorFactory.checkState(this.player == null || ((ReadOnlyList) this.mediaPeriodQueueTracker.mediaPeriodQueue).isEmpty());
        player.getClass();
        this.player = player;
        FlowKeys clock = this.clock;
        this.handler = clock.createHandler(looper, null);
        ListenerSet listeners = this.listeners;
        PlayerFlagsCallback callback = new PlayerFlagsCallback(this, player, 13);
        listeners.getClass();
        Thread thread = looper.getThread();
        boolean checkThread = listeners.checkThread;
        CopyOnWriteArraySet listenerSet = listeners.listeners;
        // The new set keeps the existing listeners and the checkThread setting, but is tied to the
        // given looper's thread, the clock, and a callback holding this collector and the player.
        this.listeners = new ListenerSet(listenerSet, looper, thread, clock, callback, checkThread);
    }

    @Override
    public final void onRepeatModeChanged(int mode) {
        EventTime eventTime = getCurrentEventTime();
        sendEvent(eventTime, 4, new Logger2(eventTime, mode));
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        if (reason == 1) {
            this.pendingSeek = false;
            reason = 1;
        }
        ObservableSetBase player = this.player;
        player.getClass();
        MediaPeriodQueueTracker mediaPeriodQueueTracker = this.mediaPeriodQueueTracker;
        // The current media period id is recomputed from the player, queue and playing period
        // before the snapshot, so the event time reflects the position after the discontinuity.
        mediaPeriodQueueTracker.currentMediaPeriodId = MediaPeriodQueueTracker.findCurrentMediaPeriodId(player, (ReadOnlyList) mediaPeriodQueueTracker.mediaPeriodQueue, (MediaPeriodId) mediaPeriodQueueTracker.playingMediaPeriodId, (Period) mediaPeriodQueueTracker.period);
        EventTime eventTime = getCurrentEventTime();
        sendEvent(eventTime, 11, new Logger2(eventTime, reason, oldPosition, newPosition));
    }

    @Override
    public final void onMediaMetadataChanged(MediaInfo mediaMetadata) {
        EventTime eventTime = getLastEventTime();
        sendEvent(eventTime, 25, new MetadataEvent(eventTime, mediaMetadata));
    }

    @Override
    public final void onPlayerError(PlayerError error) {
        MediaPeriodId mediaPeriodId;
        // Errors that name a media period are timed against that period; a null error or one
        // without a period falls back to the current event time.
        EventTime eventTime = error != null && (mediaPeriodId = ((PlayerError) error).mediaPeriodId) != null ?
                getEventTimeForMediaPeriod(mediaPeriodId) :
                getCurrentEventTime();
        sendEvent(eventTime, 10, new PlayerErrorEvent(eventTime, error));
    }

    @Override
    public final void onPlayerErrorChanged(PlayerError error) {
        EventTime eventTime = error != null && (error).mediaPeriodId != null ?
                getEventTimeForMediaPeriod((error).mediaPeriodId) :
                getCurrentEventTime();
        // Uses event type 10 like onPlayerError, but the event object does not carry the error.
        sendEvent(eventTime, 10, new EventLambda(1));
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onPlaybackStateChanged() {
        sendEvent(getCurrentEventTime(), 14, new EventLambda(2));
    }

    @Override
    public final void onPlaybackStarted() {
        ObservableSetBase player = this.player;
        player.getClass();
        MediaPeriodQueueTracker mediaPeriodQueueTracker = this.mediaPeriodQueueTracker;
        mediaPeriodQueueTracker.currentMediaPeriodId = MediaPeriodQueueTracker.findCurrentMediaPeriodId(player, (ReadOnlyList) mediaPeriodQueueTracker.mediaPeriodQueue, (MediaPeriodId) mediaPeriodQueueTracker.playingMediaPeriodId, (Period) mediaPeriodQueueTracker.period);
        // Besides recomputing the current period, this refreshes the tracker's period-to-timeline
        // map from the player's current timeline before the snapshot is built.
        mediaPeriodQueueTracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
        sendEvent(getCurrentEventTime(), 0, new OptionsValue(26, (byte) 0));
    }

    @Override
    public final void onPlayWhenReadyChanged() {
        sendEvent(getCurrentEventTime(), 13, new OptionsValue(28, (byte) 0));
    }

    @Override
    public final void onSeekStarted() {
        sendEvent(getCurrentEventTime(), 3, new DispatchLambda(28));
    }

    @Override
    public final void onSeekBack() {
        sendEvent(getCurrentEventTime(), -1, new DispatchLambda(29));
    }

    @Override
    public final void onStop() {
        sendEvent(getCurrentEventTime(), 5, new OptionsValue(29, (byte) 0));
    }

    @Override
    public final void onPause() {
        sendEvent(getCurrentEventTime(), 1, new DispatchLambda(27));
    }

    @Override
    public final void onStart(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Load callbacks (types 1000 to 1004) use the caller's window index and period id instead
        // of the tracked current period.
        sendEvent(getEventTime(windowIndex, mediaPeriodId), 1002, new OptionsValue(25, (byte) 0));
    }

    @Override
    public final void onAudioDecoderReleased() {
        sendEvent(getCurrentEventTime(), 7, new ListenerLambda(1));
    }

    @Override
    public final void onSetSpeed() {
        sendEvent(getCurrentEventTime(), 6, new ListenerLambda(0));
    }

    @Override
    public final void onPrepare() {
        sendEvent(getCurrentEventTime(), 2, new OptionsValue(27, (byte) 0));
    }

    @Override
    public final void onProgress(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        sendEvent(getEventTime(windowIndex, mediaPeriodId), 1001, new DispatchLambda(25));
    }

    @Override
    public final void onVideoSizeChanged() {
        sendEvent(getLastEventTime(), 21, new EventLambda(3));
    }

    @Override
    public final void onLoadDataChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        EventTime eventTime = getEventTime(windowIndex, mediaPeriodId);
        sendEvent(eventTime, 1004, new LoadDataEvent(11, eventTime, false, mediaLoadData));
    }

    @Override
    public final void onShuffleModeChanged() {
        sendEvent(getCurrentEventTime(), 12, new ListenerLambda(2));
    }

    @Override
    public final void onFailure(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        EventTime eventTime = getEventTime(windowIndex, mediaPeriodId);
        sendEvent(eventTime, 1003, new LoadErrorEvent(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled));
    }


    @Override
    public final void onRetry(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
        sendEvent(getEventTime(windowIndex, mediaPeriodId), 1000, new OptionsValue(24, (byte) 0));
    }

    /**
     * The snapshot is recorded under its type before the event is queued, and the flush runs in
     * the same call right after queueing.
     */
    public final void sendEvent(EventTime eventTime, int eventType, ListenerEvent event) {
        this.eventSequenceMap.put(eventType, eventTime);
        ListenerSet listeners = this.listeners;
        listeners.queueEvent(eventType, event);
        listeners.flushEvents();
    }

    public final EventTime getCurrentEventTime() {
        return getEventTimeForMediaPeriod((MediaPeriodId) mediaPeriodQueueTracker.currentMediaPeriodId);
    }

    /**
     * An empty timeline drops the period id. For an ad period, the position is the player's
     * current position only when the window is the player's current one and both the ad group and
     * the ad index match; otherwise it is 0. For content in the player's current window, it is the
     * content position. For another window of a non-empty timeline, it is AtomTypes.toMillis(0L)
     * after the window is fetched. The player's own timeline, window, current period, position and
     * buffered duration are recorded alongside.
     */
    public final EventTime generateEventTime(Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaPeriodId eventMediaPeriodId;
        if (true == timeline.isEmpty()) {
            eventMediaPeriodId = null;
        } else {
            eventMediaPeriodId = mediaPeriodId;
        }
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean equals = timeline.equals(this.player.getCurrentTimeline());
        int currentWindowFlag = 0;
        // The flag is 1 only when both the timeline equals the player's and the index matches. A
        // matching timeline with index 2 while the player is at window 1 leaves it 0.
        if (equals && windowIndex == this.player.getCurrentWindowIndex()) {
            currentWindowFlag = 1;
        }
        long positionMs = 0L;
        if (eventMediaPeriodId != null && (eventMediaPeriodId).isAd()) {
            if (currentWindowFlag != 0 && this.player.getCurrentAdGroupIndex() == (eventMediaPeriodId).adGroupIndex &&
                    this.player.getCurrentAdIndexInAdGroup() == (eventMediaPeriodId).adIndexInAdGroup) {
                positionMs = this.player.getCurrentPosition();
            }
        } else if (currentWindowFlag != 0) {
            positionMs = this.player.getContentPosition();
        } else if (!timeline.isEmpty()) {
            timeline.getWindow(windowIndex, this.window, 0L).getClass();
            positionMs = AtomTypes.toMillis(0L);
        }
        // This is the tracker's current id, recorded independently of the id the event is about.
        MediaPeriodId currentMediaPeriodId = (MediaPeriodId) mediaPeriodQueueTracker.currentMediaPeriodId;
        return new EventTime(elapsedRealtime, timeline, windowIndex, eventMediaPeriodId, positionMs,
                this.player.getCurrentTimeline(), this.player.getCurrentWindowIndex(), currentMediaPeriodId, this.player.getCurrentPosition(), this.player.getTotalBufferedDuration());
    }

    @Override
    public final void onVideoDecoderReleased() {
        sendEvent(getLastEventTime(), 22, new DispatchLambda(20));
    }

    @Override
    public final void onDroppedFrames() {
        sendEvent(getLastEventTime(), 24, new DispatchLambda(24));
    }

    @Override
    public final void onSurfaceSizeChanged() {
        sendEvent(getLastEventTime(), 23, new ListenerLambda(3));
    }

    /**
     * Uses the tracker's last media period id, which rendering callbacks such as
     * onVideoSizeChanged rely on.
     */
    public final EventTime getLastEventTime() {
        return getEventTimeForMediaPeriod((MediaPeriodId) mediaPeriodQueueTracker.lastMediaPeriodId);
    }
}

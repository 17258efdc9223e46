/*
 * Wraps an inner media period and clamps every position it reports into the range 0 to endUs,
 * where endUs of Long.MIN_VALUE means no end. Most calls pass straight through to source. prepare
 * registers this wrapper as the inner period's callback, so preparation and loading callbacks are
 * re-sent with the wrapper as the period. selectTracks swaps the caller's streams for wrapper
 * streams and records a pending position, which readDiscontinuity reports once and then clears.
 */
package unnamed;

public final class ClippingMediaPeriod implements PeriodSource, PeriodCallback {
    /**
     * Set by prepare. onPrepared and onContinueLoadingRequested use it, so prepare must come
     * first.
     */
    public PeriodCallback callback;
    public final InnerPeriod source;
    /**
     * Parallel to the sampleStreams array last given to selectTracks, with null where a slot has
     * no stream.
     */
    public ClippingSampleStream[] streams;
    /**
     * Long.MIN_VALUE + 1 marks "no pending position". The constructor starts it at 0, so a
     * discontinuity at 0 stays pending until a seek clears it or selectTracks replaces it.
     */
    public long pendingPositionUs;
    public long lastDiscontinuityUs;
    /**
     * Exclusive end of the clipped range, or Long.MIN_VALUE when unbounded.
     */
    public long endUs;

    public ClippingMediaPeriod(InnerPeriod source, long endUs) {
        this.source = source;
        this.streams = new ClippingSampleStream[0];
        this.pendingPositionUs = 0L;
        this.lastDiscontinuityUs = -9223372036854775807L;
        this.endUs = endUs;
    }

    @Override
    public final long seekToUs(long j) {
        // A seek clears the pending position and resets sentEos, so streams can produce samples
        // again. Example: with endUs 5,000,000, a source result of 6,200,000 returns 5,000,000 and
        // a negative one returns 0.
        this.pendingPositionUs = -9223372036854775807L;
        for (ClippingSampleStream stream : this.streams) {
            if (stream != null) {
                stream.sentEos = false;
            }
        }
        long seekedUs = this.source.seekToUs(j);
        long j2 = this.endUs;
        long clampedUs = Math.max(seekedUs, 0L);
        return j2 != Long.MIN_VALUE ? Math.min(clampedUs, j2) : clampedUs;
    }

    @Override
    public final void reevaluateBuffer(long j) {
        this.source.reevaluateBuffer(j);
    }

    @Override
    public final long selectTracks(TrackChoice[] selections, boolean[] mayRetainStreamFlags, SampleStream[] sampleStreams, boolean[] streamResetFlags, long j) {
        long pendingUs;
        // The inner period sees only its own child streams. Wrappers are rebuilt after its
        // selection.
        this.streams = new ClippingSampleStream[sampleStreams.length];
        SampleStream[] childStreams = new SampleStream[sampleStreams.length];
        int i = 0;
        while (true) {
            SampleStream childStream = null;
            if (i >= sampleStreams.length) {
                break;
            }
            ClippingSampleStream[] clippingStreams = this.streams;
            ClippingSampleStream stream = (ClippingSampleStream) sampleStreams[i];
            clippingStreams[i] = stream;
            if (stream != null) {
                childStream = stream.childStream;
            }
            childStreams[i] = childStream;
            i++;
        }
        long selectedUs = this.source.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, j);
        long j2 = this.endUs;
        // The result is never before the requested position j and never past endUs.
        long clampedUs = Math.max(selectedUs, j);
        if (j2 != Long.MIN_VALUE) {
            clampedUs = Math.min(clampedUs, j2);
        }
        // A pending discontinuity is kept only when every selected format consists of sync samples.
        if (!hasPendingPosition()) {
            // When nothing was pending, track selection creates no discontinuity. Otherwise, a
            // source that moved before j reports the clamped position.
            pendingUs = -9223372036854775807L;
        } else if (selectedUs < j) {
            pendingUs = clampedUs;
        } else {
            // If the source kept j, a discontinuity is recorded only when the position is nonzero
            // and some selected format has samples that are not all sync samples. When every
            // format is all sync samples, nothing is recorded.
            pendingUs = -9223372036854775807L;
            if (selectedUs != 0L) {
                for (TrackChoice selection : selections) {
                    if (selection != null) {
                        TrackFormat format = selection.getSelectedFormat();
                        if (!MimeTypeUtil.allSamplesAreSyncSamples(format.sampleMimeType, format.codecs)) {
                            pendingUs = clampedUs;
                            break;
                        }
                    }
                }
            }
        }
        this.pendingPositionUs = pendingUs;
        // A wrapper is reused when its child stream is unchanged and replaced otherwise, and empty
        // slots become null. The caller's array is overwritten with the wrappers.
        for (int i3 = 0; i3 < sampleStreams.length; i3++) {
            SampleStream childStream2 = childStreams[i3];
            ClippingSampleStream[] clippingStreams2 = this.streams;
            if (childStream2 == null) {
                clippingStreams2[i3] = null;
            } else {
                ClippingSampleStream stream2 = clippingStreams2[i3];
                if (stream2 == null || stream2.childStream != childStream2) {
                    clippingStreams2[i3] = new ClippingSampleStream(this, childStream2);
                }
            }
            sampleStreams[i3] = this.streams[i3];
        }
        return clampedUs;
    }

    @Override
    public final void onPrepared(PeriodSource period) {
        PeriodCallback periodCallback = this.callback;
        periodCallback.onPrepared(this);
    }

    @Override
    public final void discardBuffer(long j) {
        this.source.discardBuffer(j);
    }

    @Override
    public final long readDiscontinuity() {
        // A pending position is cleared and recorded first, so the recursive call takes the source
        // path. It returns the source's own discontinuity when that differs from j, otherwise j.
        // Example: pending 0 with the source reporting 3,000 returns 3,000.
        if (hasPendingPosition()) {
            long j = this.pendingPositionUs;
            this.pendingPositionUs = -9223372036854775807L;
            this.lastDiscontinuityUs = j;
            long discontinuityUs = readDiscontinuity();
            return discontinuityUs != -9223372036854775807L ? discontinuityUs : j;
        }
        long sourceDiscontinuityUs = this.source.readDiscontinuity();
        if (sourceDiscontinuityUs != -9223372036854775807L) {
            long j2 = this.endUs;
            long clampedUs = Math.max(sourceDiscontinuityUs, 0L);
            if (j2 != Long.MIN_VALUE) {
                clampedUs = Math.min(clampedUs, j2);
            }
            // Repeats are suppressed: a clamped value equal to the last one reported returns
            // unset.
            if (clampedUs != this.lastDiscontinuityUs) {
                this.lastDiscontinuityUs = clampedUs;
                return clampedUs;
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long j, SeekAdjustment adjustment) {
        if (j == 0) {
            return 0L;
        }
        String deviceInfo = AudioUtil.deviceInfo;
        // Tolerances are cut so the adjusted seek cannot leave the 0 to endUs range. Example: j
        // 4,000,000 with endUs 5,000,000 limits toleranceAfter 2,000,000 to 1,000,000 and
        // toleranceBefore 6,000,000 to 4,000,000. A new SeekAdjustment is made only when a value
        // changes.
        long beforeUs = Math.max(0L, Math.min(adjustment.toleranceBeforeUs, j));
        long j3 = adjustment.toleranceAfterUs;
        long j4 = this.endUs;
        long afterUs = Math.max(0L, Math.min(j3, j4 == Long.MIN_VALUE ? Long.MAX_VALUE : j4 - j));
        if (beforeUs != adjustment.toleranceBeforeUs || afterUs != adjustment.toleranceAfterUs) {
            adjustment = new SeekAdjustment(beforeUs, afterUs);
        }
        return this.source.getAdjustedSeekPositionUs(j, adjustment);
    }

    @Override
    public final void onContinueLoadingRequested(LoaderSource loader) {
        PeriodSource period = (PeriodSource) loader;
        PeriodCallback periodCallback = this.callback;
        periodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedUs = this.source.getBufferedPositionUs();
        // Long.MIN_VALUE signals end of source. Reaching endUs is reported the same way, so the
        // clipped period looks fully buffered at its end.
        if (bufferedUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        long j = this.endUs;
        if (j == Long.MIN_VALUE || bufferedUs < j) {
            return bufferedUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadUs = this.source.getNextLoadPositionUs();
        if (nextLoadUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        long j = this.endUs;
        // Same rule as getBufferedPositionUs: a next load position at or past endUs means nothing
        // more to load.
        if (j == Long.MIN_VALUE || nextLoadUs < j) {
            return nextLoadUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final boolean continueLoading(LoadState loadState) {
        return this.source.continueLoading(loadState);
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        return this.source.getTrackGroups();
    }

    @Override
    public final void prepare(PeriodCallback periodCallback, long j) {
        this.callback = periodCallback;
        this.source.prepare(this, j);
    }

    @Override
    public final boolean isLoading() {
        return this.source.isLoading();
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.source.maybeThrowPrepareError();
    }

    public final boolean hasPendingPosition() {
        return this.pendingPositionUs != -9223372036854775807L;
    }
}

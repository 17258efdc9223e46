/*
 * Works out how far an Android AudioTrack has played, in frames and microseconds, and reports when
 * playout starts. It uses one of two sources. Once lastTimestampTimeUs is set, a stored paused
 * position is pushed forward by the wall-clock time elapsed since then. Until then, it reads the
 * track's 32-bit playback head and extends it to 64 bits by counting wraparounds.
 * getPendingPositionUs picks between these sources and then clamps the result by offsetUs and
 * maxPositionUs. The value -9223372036854775807L marks any time field that is unset.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTrackPositionTracker {


    public final long[] latencyHistory;
    public final PlayerReference playerReference;
    public final AudioTimestampPoller timestampPoller;
    public final AudioTrack audioTrack;
    public final FlowKeys clock;
    public final int sampleRate;
    public final long bufferDurationUs;
    public final float playbackSpeed;
    public final boolean isPcmEncoding;
    /**
     * Stays null when AudioTrack has no public getLatency method, because the lookup's
     * NoSuchMethodException is swallowed.
     */
    public Method getLatencyMethod;

    public int timestampMode;
    public long pendingUs;
    public long lastHeadPosition;
    public long wrapCount;
    public long stalledSinceMs;
    public long pausedPositionUs;
    public long startPositionOffset;
    public long lastPositionSampleTime;
    public long lastPlaybackPosition;
    public long maxPositionUs;
    public long pendingOffset;
    public long offsetUs;
    public long lastResumeUs;
    public long pauseTimeUs;
    public long lastTimestampTimeUs;
    public int pendingState;

    public AudioTrackPositionTracker(PlayerReference playerRef, FlowKeys clock, AudioTrack track, int encoding, int frameSizeBytes, int bufferSizeBytes) {
        this.playerReference = playerRef;
        this.clock = clock;
        this.audioTrack = track;

        try {
            // The method is found by reflection, so building the tracker succeeds on platforms
            // that lack getLatency.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency");
        } catch (NoSuchMethodException ignored) {
        }

        this.latencyHistory = new long[10];
        this.lastResumeUs = -9223372036854775807L;
        this.pauseTimeUs = -9223372036854775807L;


        this.timestampPoller = new AudioTimestampPoller(track, playerRef);

        this.sampleRate = track.getSampleRate();

        this.isPcmEncoding = AudioUtil.isEncodingLinearPcm(encoding);

        // Integer division, so a partial trailing frame is dropped; for example, 4,098 bytes with
        // 4-byte frames gives 1,024 frames.
        int bufferSizeFrames = bufferSizeBytes / frameSizeBytes;

        // A buffer duration is known only for linear PCM; for other encodings it stays unset.
        this.bufferDurationUs = this.isPcmEncoding ? AudioUtil.framesToDurationUs(this.sampleRate, bufferSizeFrames) : -9223372036854775807L;

        this.lastHeadPosition = 0L;
        this.wrapCount = 0L;
        this.lastTimestampTimeUs = -9223372036854775807L;
        this.stalledSinceMs = -9223372036854775807L;
        this.pendingOffset = 0L;
        this.offsetUs = 0L;

        this.playbackSpeed = 1.0F;
        this.pendingUs = -9223372036854775807L;

    }

    /**
     * Fires at most once for each pending time, because pendingUs is reset before the thread
     * check; a call from another thread therefore uses up the pending time without sending an
     * event.
     */
    public final void sendPendingPosition(long currentTime) {
        if (pendingUs != -9223372036854775807L && currentTime >= pendingUs) {
            long timeGap = currentTime - this.pendingUs;
            // The gap is divided by the playback speed, then converted to milliseconds and
            // subtracted from the wall clock, which gives the system time at which playout began.
            long playbackGap = AudioUtil.usToMs(playbackSpeed != 1.0F ? Math.round((double) timeGap / playbackSpeed) : timeGap);
            long realTime = System.currentTimeMillis() - playbackGap;
            pendingUs = -9223372036854775807L;
            PlayerImpl player = (PlayerImpl) playerReference.delegate;
            ListenerQueue listeners = player.listeners;
            // Only dispatched when running on the listeners' own thread
            if (Thread.currentThread() == listeners.thread) {
                PlayoutStartEvent event = new PlayoutStartEvent();
                event.systemTimeMs = realTime;
                listeners.queueEvent(-1, event);
                listeners.flushEvents();
            }
        }

    }

    /**
     * In mode 0, the position comes from frames, taken from the timestamp source once one exists
     * and from the head position before that. In any other mode, it is the elapsed time plus
     * startPositionOffset, adjusted for speed.
     */
    public final long getPendingPositionUs(long elapsedTimeUs) {
        long mediaTimeUs;
        if (this.timestampMode == 0) {
            if (this.lastTimestampTimeUs != -9223372036854775807L) {
                mediaTimeUs = AudioUtil.framesToDurationUs(this.sampleRate, this.getCurrentTimestampUs());
            } else {
                mediaTimeUs = AudioUtil.framesToDurationUs(this.sampleRate, this.getPlaybackHeadPositionUs());
            }
        } else {
            mediaTimeUs = AudioUtil.getMediaDurationForPlayoutDuration(elapsedTimeUs + this.startPositionOffset, this.playbackSpeed);
        }

        // Subtracting offsetUs could go negative, so the result is floored at zero.
        mediaTimeUs = Math.max(0L, mediaTimeUs - this.offsetUs);
        if (this.lastTimestampTimeUs != -9223372036854775807L) {
            // Once timestamps are in use, the result never passes maxPositionUs frames converted
            // to microseconds.
            mediaTimeUs = Math.min(AudioUtil.framesToDurationUs(this.sampleRate, this.maxPositionUs), mediaTimeUs);
        }

        return mediaTimeUs;
    }

    /**
     * Despite the name, the head-position branch returns a frame count. Callers convert it with
     * framesToDurationUs.
     */
    public final long getPlaybackHeadPositionUs() {
        if (this.lastTimestampTimeUs != -9223372036854775807L) {
            long currentTimeUs = this.getCurrentTimestampUs();
            long stableTimeUs = Math.min(this.maxPositionUs, currentTimeUs);
            return stableTimeUs;
        } else {
            long nowMs = SystemClock.elapsedRealtime();
            // The track is queried at most once every 5 ms; calls in between return the cached,
            // wrap-extended head position.
            if (nowMs - this.lastPositionSampleTime >= 5L) {
                int state = this.audioTrack.getPlayState();
                // State 1 is the stopped state; then the cached head position is kept, but the
                // sample time is still refreshed.
                if (state != 1) {
                    long rawPositionFrames = this.audioTrack.getPlaybackHeadPosition();
                    int osVersion = Build.VERSION.SDK_INT;
                    // getPlaybackHeadPosition returns an int that is really unsigned, so masking
                    // with 0xFFFFFFFF turns negative readings into their unsigned 32-bit value.
                    long audioTrackPositionFrames = 4294967295L & rawPositionFrames;

                    // On API 29 and lower a zero position while playing is treated as a stall
                    if (osVersion <= 29) {
                        if (audioTrackPositionFrames == 0L && this.lastHeadPosition > 0L && state == 3) {
                            if (this.stalledSinceMs == -9223372036854775807L) {
                                this.stalledSinceMs = nowMs;
                            }
                            this.lastPositionSampleTime = nowMs;
                            // The last good position is returned unchanged, and stalledSinceMs
                            // records when the zero readings began.
                            return this.lastHeadPosition + (this.wrapCount << 32);
                        }

                        this.stalledSinceMs = -9223372036854775807L;
                    }

                    // A smaller reading means the 32-bit counter wrapped. For example, a last
                    // value of 4,294,967,000 and a new value of 200 make wrapCount 1, so the
                    // result is 200 + 4,294,967,296 = 4,294,967,496.
                    if (this.lastHeadPosition > audioTrackPositionFrames) {
                        ++this.wrapCount;
                    }
                    this.lastHeadPosition = audioTrackPositionFrames;
                }
                this.lastPositionSampleTime = nowMs;
            }

            return this.lastHeadPosition + (this.wrapCount << 32);
        }
    }

    /**
     * While the track is paused (state 2), the stored position is returned unchanged. Otherwise,
     * the time since lastTimestampTimeUs is adjusted for speed and added on as frames.
     */
    public final long getCurrentTimestampUs() {
        if (this.audioTrack.getPlayState() == 2) {
            return this.pausedPositionUs;
        } else {
            long currentSystemTimeUs = AudioUtil.msToUs(SystemClock.elapsedRealtime());
            long elapsedTimeUs = currentSystemTimeUs - this.lastTimestampTimeUs;
            elapsedTimeUs = AudioUtil.getMediaDurationForPlayoutDuration(elapsedTimeUs, this.playbackSpeed);
            // Converts microseconds to frames, rounding up: at 48,000 Hz, 10,000 µs becomes 480
            // frames.
            elapsedTimeUs = AudioUtil.scaleLargeValue(elapsedTimeUs, this.sampleRate, 1000000L, RoundingMode.UP);
            return this.pausedPositionUs + elapsedTimeUs;
        }
    }
}

/*
 * Declares track-group, track-selection, sample-reading, buffer-discard and error-check operations
 * for implementations of a media track source.
 */
package unnamed;

public interface TrackSource {
    wg3 getTrackGroups();

    wx3 selectTracks(g06 selection, long positionUs);

    void maybeThrowError();

    void cancel();

    void discardBuffer(g06 selection);

    long readDiscontinuity(el3 source);

    kz3 readSamples(el3 source);

    void getBufferedPosition();

    cl3 setPlaybackMode(boolean enabled);
}

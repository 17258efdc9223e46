/*
 * Holds the state of one track: its fixed format, sample table and output, plus a pending item and
 * a sample count that change as samples arrive.
 */
package unnamed;

public final class TrackState {

   public final TrackDefinition format;
   public final SampleIndexTable track;
   public final OutputSink trackInfo;
   public final TrueHdParser trueHdParser;
   public PendingData pending;
   public int sampleCount;

   public TrackState(TrackDefinition format, SampleIndexTable track, OutputSink trackInfo) {
      this.format = format;
      this.track = track;
      this.trackInfo = trackInfo;
      TrueHdParser parser;
      // Only a sample MIME type of exactly "audio/true-hd" gets a parser; for all other types
      // trueHdParser stays null.
      if ("audio/true-hd".equals(format.mediaFormat.sampleMimeType)) {
         parser = new TrueHdParser();
      } else {
         parser = null;
      }

      this.trueHdParser = parser;
   }
}

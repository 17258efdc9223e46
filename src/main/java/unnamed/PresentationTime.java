/*
 * Value object holding a presentation time in microseconds; it equals only another instance of
 * exactly this class with the same time.
 */
package unnamed;

public final class PresentationTime implements MetadataEntry {
    public final long timeUs;

    public PresentationTime(long timeUs) {
        this.timeUs = timeUs;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PresentationTime.class != obj.getClass()) {
            return false;
        }
        return this.timeUs == ((PresentationTime) obj).timeUs;
    }

    @Override
    public final int hashCode() {
        // 527 is 31 × 17, so a time of 5 hashes to 532.
        return 527 + Long.hashCode(this.timeUs);
    }

    @Override
    public final String toString() {
        long j = this.timeUs;
        // The added 38 is the length of the label, so the builder is sized exactly.
        return new StringBuilder(String.valueOf(j).length() + 38).append("ThumbnailMetadata: presentationTimeUs=").append(j).toString();
    }
}

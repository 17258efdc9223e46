/*
 * Answers seek queries in three modes, chosen by kind, with target and value read differently in
 * each mode. Kind 0 holds a ChunkIndex and adds value as a byte offset to every position. Kind 1,
 * built by the two-long constructor, holds fixed SeekPoints, uses value as the duration, and
 * reports itself unseekable. Any other kind holds a CompositeSeekMap and queries each of its
 * children.
 */
package unnamed;

public class SeekMapImpl implements SeekMap {
    public final int kind;
    public final long value;
    public final Object target;

    public SeekMapImpl(int i, long j, Object obj) {
        this.kind = i;
        this.target = obj;
        this.value = j;
    }

    @Override
    public final long getDurationUs() {
        switch (this.kind) {
            case 0:
                return ((ChunkIndex) this.target).getDurationUs();
            case 1:
                return this.value;
            default:
                return this.value;
        }
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        switch (this.kind) {
            case 0:
                ChunkIndex chunkIndex = (ChunkIndex) this.target;
                SeekTable seekTable = chunkIndex.seekTable;
                // Converts time to a sample number. For example, timeUs 500000 at sampleRate 44100
                // gives 22050 after dividing by 1000000. The result is then clamped to the range 0
                // through totalSamples minus 1.
                long targetSample = chunkIndex.sampleRate * timeUs;
                long totalSamples = chunkIndex.totalSamples;
                int index = AtomTypes.binarySearchFloor((long[]) seekTable.sampleNumbers, Math.max(0L, Math.min(targetSample / 1000000, totalSamples - 1)), false);
                // A search result of -1 falls back to sample 0 at offset 0. A found entry for
                // sample 22000 at 44100 Hz maps back to 22000 * 1000000 / 44100 = 498866
                // microseconds.
                long sampleNumber = index == -1 ? 0L : ((long[]) seekTable.sampleNumbers)[index];
                long offset = index == -1 ? 0L : ((long[]) seekTable.offsets)[index];
                int sampleRate = chunkIndex.sampleRate;
                long pointTimeUs = (sampleNumber * 1000000) / sampleRate;
                long baseOffset = this.value;
                SeekPoint seekPoint = new SeekPoint(pointTimeUs, offset + baseOffset);
                // Returns a single point when the time matches an entry exactly or the entry is
                // the table's last one, since there is no following entry to pair it with.
                if (pointTimeUs == timeUs || index == ((long[]) seekTable.sampleNumbers).length - 1) {
                    return new SeekPoints(seekPoint, seekPoint);
                }
                int nextIndex = index + 1;
                return new SeekPoints(seekPoint, new SeekPoint((((long[]) seekTable.sampleNumbers)[nextIndex] * 1000000) / sampleRate, ((long[]) seekTable.offsets)[nextIndex] + baseOffset));
            case 1:
                return (SeekPoints) this.target;
            default:
                CompositeSeekMap compositeSeekMap = (CompositeSeekMap) this.target;
                // Reads children[0] first, so at least one child must exist. It keeps the child
                // whose first point has the smallest position; on a tie the earlier child wins,
                // because the comparison is strict.
                SeekPoints best = compositeSeekMap.children[0].getSeekPoints(timeUs);
                int childIndex = 1;
                while (true) {
                    SeekMapChild[] children = compositeSeekMap.children;
                    if (childIndex >= children.length) {
                        return best;
                    }
                    SeekPoints candidate = children[childIndex].getSeekPoints(timeUs);
                    SeekPoint candidateFirst = candidate.first;
                    if (candidateFirst.position < best.first.position) {
                        best = candidate;
                    }
                    childIndex++;
                }
        }
    }

    @Override
    public final boolean isSeekable() {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return true;
        }
    }

    public SeekMapImpl(long durationUs, long position) {
        this.kind = 1;
        this.value = durationUs;
        // Position 0 reuses SeekPoint.START; any other position becomes a point at time 0. The
        // same point fills both slots.
        SeekPoint seekPoint = position == 0 ? SeekPoint.START : new SeekPoint(0L, position);
        this.target = new SeekPoints(seekPoint, seekPoint);
    }
}

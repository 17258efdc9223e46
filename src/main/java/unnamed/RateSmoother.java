/*
 * Keeps an exponentially smoothed rate of change of a value over time, clamped to a range whose
 * upper end starts at 1. setMaxRate(f) sets that upper end to 1/f and then resets. After a reset
 * the smoothed rate equals the upper end and no previous sample is held.
 */
package unnamed;

import android.util.Range;

public final class RateSmoother {
    /**
     * -9223372036854775807 marks that no sample is held yet; update rejects it as an input.
     */
    public long lastTimestamp = -9223372036854775807L;
    public long lastValue = -9223372036854775807L;
    public Range bounds = new Range(Double.valueOf(0.0d), Double.valueOf(1.0d));
    public double smoothedRate = ((Double) bounds.getUpper()).doubleValue();

    public final void reset() {
        this.smoothedRate = ((Double) this.bounds.getUpper()).doubleValue();
        this.lastTimestamp = -9223372036854775807L;
        this.lastValue = -9223372036854775807L;
    }

    public final void setMaxRate(float f) {
        AdErrorFactory.checkArgument(f > 0.0f);
        this.bounds = new Range(Double.valueOf(0.0d), Double.valueOf(1.0d / f));
        reset();
    }

    public final void update(long timeStamp, long value) {
        AdErrorFactory.checkArgument(timeStamp != -9223372036854775807L);
        AdErrorFactory.checkArgument(value != -9223372036854775807L);
        long lastTime = this.lastTimestamp;
        // Example with bounds 0 to 1: samples (0,0) then (10,5) give a rate of 0.5, and the
        // smoothed rate becomes about 0.5*0.2 + 1.0*0.8 = 0.9. For a first sample or a repeated
        // timestamp, the upper end is used instead of dividing.
        double rate = (lastTime == -9223372036854775807L || this.lastValue == -9223372036854775807L || timeStamp == lastTime) ? ((Double) this.bounds.getUpper()).doubleValue() : (double) (value - this.lastValue) / (timeStamp - lastTime);
        // Exponential smoothing of the clamped rate.
        this.smoothedRate = (((Double) this.bounds.clamp(Double.valueOf(rate))).doubleValue() * 0.2f) + (this.smoothedRate * 0.8f);
        this.lastTimestamp = timeStamp;
        this.lastValue = value;
    }
}

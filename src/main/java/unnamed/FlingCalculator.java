/*
 * Estimates fling distance and duration from a starting velocity. logDecay turns the velocity into
 * a log ratio against friction times a density-scaled constant, and computeFling exponentiates
 * that ratio to get both results.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class FlingCalculator {
    public final float flingFriction;
    public final Density density;
    public final float decelerationScale;

    public FlingCalculator(Density density, float flingFriction) {
        this.flingFriction = flingFriction;
        this.density = density;
        float densityValue = density.getDensity();
        float scale = FlingDefaults.decelerationRate;
        // Scales with screen density; for density 2 this is 2 * 386.0878 * 160 * 0.84, about
        // 103780.4.
        decelerationScale = densityValue * 386.0878f * 160.0f * 0.84f;
    }

    public final FlingInfo computeFling(float f) {
        double logDecay = logDecay(f);
        double baseValue = FlingDefaults.decelerationRate;
        double baseMinusOne = baseValue - 1.0d;
        double exp = flingFriction * decelerationScale * Math.exp((baseValue / baseMinusOne) * logDecay);
        float distance = (float) exp;
        long duration = (long) (Math.exp(logDecay / baseMinusOne) * 1000.0d);
        return new FlingInfo(f, distance, duration);
    }

    public final double logDecay(float f) {
        float[] samples;
        samples = FlingSpline.samples;
        // Uses the absolute velocity, so a negative velocity yields the same distance and duration
        // as its positive value; zero velocity gives log(0), which is negative infinity.
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.flingFriction * this.decelerationScale));
    }
}

/*
 * Pairs an animation vector with an easing curve as a value type, comparing and hashing both
 * fields.
 */
package unnamed;

public final class VectorKeyframeSpecInfo {
    public final AnimationVectorValue vector;

    public final EasingCurve easing;

    public VectorKeyframeSpecInfo(AnimationVectorValue vector, EasingCurve easing) {
        this.vector = vector;
        this.easing = easing;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VectorKeyframeSpecInfo)) return false;
        VectorKeyframeSpecInfo that = (VectorKeyframeSpecInfo) other;
        return Checks.areEqual(this.vector, that.vector) && Checks.areEqual(this.easing, that.easing);
    }

    public int hashCode() {
        // Computes (vector hash * 31 + easing hash) * 31 + 0, since Integer.hashCode(0) is 0.
        return Integer.hashCode(0) + (((vector.hashCode() * 31) + easing.hashCode()) * 31);
    }

    public String toString() {
        // The arc mode printed is always 0, as no arc mode field is stored.
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + vector + ", easing=" + easing + ", arcMode=ArcMode(value=" + 0 + "))";
    }
}

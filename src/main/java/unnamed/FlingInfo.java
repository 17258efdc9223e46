/*
 * Immutable value holding a fling's initial velocity, distance and duration, with value equality,
 * hashing and a readable toString.
 */
package unnamed;

public final class FlingInfo {
   public final float initialVelocity;
   public final float distance;
   public final long duration;

   public FlingInfo(float iniVel, float dist, long duration) {
      this.initialVelocity = iniVel;
      this.distance = dist;
      this.duration = duration;
   }

   @Override
   public final boolean equals(Object mb) {
      if (this != mb) {
         if (!(mb instanceof FlingInfo)) {
            return false;
         }

         FlingInfo flingInfo = (FlingInfo)mb;
         // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
         // ==.
         if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration) {
            return true;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Passes initialVelocity's hash times 31 and the distance to FloatMath.hashFloat, then adds
      // the duration's hash.
      return Long.hashCode(this.duration) + FloatMath.hashFloat(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
   }

   @Override
   public final String toString(){
      return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ')';
   }


}

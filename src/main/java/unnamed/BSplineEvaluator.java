/*
 * Evaluates a weighted, normalized spline. For each control point it builds a basis value from the
 * knot buffers, scales it by that point's workspace weight, and writes the weighted average of
 * control-point coordinates. The parameter comes in through the last slot of the caller's array,
 * and the coordinates go out through the slots before it. Control points are found through the
 * state's range list, which evaluateBasis reads as a cursor and resets for every output
 * coordinate.
 */
package unnamed;

public final class BSplineEvaluator extends BaseSpline {
   public static final ObjectPool pool = new ObjectPool(8);
   public final SplineWorkspace workspace;
   public WeightVector weights;
   public boolean needsUpdate;

   public BSplineEvaluator(SplineContext splineContext, SplineState splineState) {
      super(splineContext, splineState);
      // Each instance takes its own scratch workspace from the shared pool. evaluateBasis writes
      // basis[k] and reads weights[k] there, so both arrays must hold at least state.size()
      // entries.
      this.workspace = (SplineWorkspace)pool.get();
      this.weights = new WeightVector(new double[]{1.0, 1.0, 1.0, 1.0}, 4);
      this.needsUpdate = true;
   }

   /**
    * Evaluates the spline at the parameter stored in the last slot of funcOut and
    * writes the normalized weighted sum of the control points into the slots before it.
    */
   public final void evaluateBasis(double[] funcOut) {
      double u = funcOut[funcOut.length - 1];
      int pointCount = this.state.size();
      double sum = 0.0;

      for(int k=0;  k<pointCount ;k++) {
         double coefficient = 0.0;

         // Looks for the first of the splineOrder knot intervals starting at knots[k] that
         // contains u and has nonzero length. Both ends are inclusive and the search stops at the
         // first hit, so a u on a shared knot counts in the earlier span. The knots must reach
         // index pointCount - 1 + splineOrder.
         for(int i=0; i < this.splineOrder ;i++) {
            SplineBuffers splineBuffers = this.buffers;
            double _t = splineBuffers.knots[k+i];
            double _tPlus = splineBuffers.knots[k+i+1];

            if (u >= _t && u <= _tPlus && _t != _tPlus) {
               int order2 = this.splineOrder - 2;
               int counter = this.splineOrder - i - 1;

               for(int j = counter; j >= 0; --j) {
                  splineBuffers.counters[j] = 0;
               }

               // positions holds the i factor slots, out of 0..splineOrder-2, that take the (knot
               // - u) form, starting at 0..i-1 with a MAX_VALUE sentinel above them. For i = 0,
               // the pair (order-2, order) yields exactly one term.
               if (i > 0) {
                  for(int j = 0; j < i; ++j) {
                     splineBuffers.positions[j] = j;
                  }

                  splineBuffers.positions[i] = Integer.MAX_VALUE;
               }
               else {
                  splineBuffers.positions[0] = order2;
                  splineBuffers.positions[1] = this.splineOrder;
               }

               int index = 0;

               // Adds one product of splineOrder-1 ratios for each i-element choice of slots. For
               // example, with order 4 and i = 1, positions[0] runs 0, 1, 2, giving three terms;
               // the next increment exceeds order-2 and breaks.
               while(true) {
                  if (splineBuffers.positions[index] < splineBuffers.positions[index + 1] - 1) {
                     int n = this.splineOrder;
                     int shift = 0;
                     int left = order2 - i;
                     int right = i - 1;
                     double iter = 1.0;

                     for(int index2 = order2; index2 >= 0; --index2) {
                        if (right >= 0 && splineBuffers.positions[right] == index2) {
                           int knotIndex = k + shift;
                           double knot = splineBuffers.knots[knotIndex + n];
                           iter *= (knot - u) / (knot - splineBuffers.knots[knotIndex + 1]);
                           ++shift;
                           --right;
                        } else {
                           int knotIndex = splineBuffers.counters[left] + k;
                           double knot = splineBuffers.knots[knotIndex];
                           iter *= (u - knot) / (splineBuffers.knots[knotIndex + n - 1] - knot);
                           --left;
                        }

                        --n;
                     }

                     if (i > 0) {
                        int index2 = 0;
                        boolean carried = false;
                        // advance the counters like an odometer
                        while (++splineBuffers.counters[index2] > i) {
                           ++index2;
                           carried = true;
                        }

                        if (carried) {
                           for (int j = index2 - 1; j >= 0; --j) {
                              splineBuffers.counters[j] = splineBuffers.counters[index2];
                           }
                        }
                     }

                     coefficient += iter;
                     if (++splineBuffers.positions[index] > order2) {
                        break;
                     }

                     for(int index3 = 0; index3 < index; ++index3) {
                        splineBuffers.positions[index3] = index3;
                     }

                     index = 0;
                  } else {
                     ++index;
                  }
               }
               break;
            }
         }

         this.workspace.basis[k] = coefficient * this.workspace.weights[k];
         sum += this.workspace.basis[k];
      }

      // Dividing by 1 instead of 0 returns the raw weighted sums, which are zero when every basis
      // value is zero.
      if (sum == 0.0) {
         sum = 1.0;
      }

      for(int k =0; k < funcOut.length - 1 ;k++) {
         this.state.getClass();
         // Restarts the cursor so each coordinate pass maps basis index i to the same control
         // point.
         this.state.rangeIndex = 0;
         this.state.rangeStep = 0;
         double sum_2 = 0.0;

         for(int i = 0; i < pointCount ;i++) {
            double basisVal = this.workspace.basis[i];
            SplineContext splineContext1 = this.context;
            SplineState splineState1 = this.state;
            int[] ranges = (int[])splineState1.ranges;
            int rangeIndex = splineState1.rangeIndex;
            int channel = ranges[rangeIndex];
            int end = ranges[rangeIndex + 1];
            int steps  = splineState1.rangeStep;
            int coord;
            // Each pair (ranges[r], ranges[r+1]) is an inclusive run, walked up or down. For
            // example, {3,5} yields points 3, 4, 5 and {5,3} yields 5, 4, 3. Together the runs
            // must cover pointCount points.
            if (channel <= end) {
               coord = channel + steps;
               if (coord < end) {
                  ++splineState1.rangeStep;
               } else {
                  splineState1.rangeStep = 0;
                  splineState1.rangeIndex += 2;
               }
            } else {
               coord = channel - steps;
               if (coord <= end) {
                  splineState1.rangeStep = 0;
                  splineState1.rangeIndex += 2;
               } else {
                  ++splineState1.rangeStep;
               }
            }

            sum_2 += basisVal * ((ControlPoint)splineContext1.points.get(coord)).coords[k];
         }

         funcOut[k] = sum_2 / sum;
      }

   }
}

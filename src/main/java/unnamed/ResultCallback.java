/*
 * Single-method callback that takes a ResultData and an ArrayList and returns an Object.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultCallback {
  Object onResult(ResultData modTestResult, ArrayList modTests);
}

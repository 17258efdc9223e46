/*
 * Callback interface that receives a result as a HashMap through its single method.
 */
package unnamed;

import java.util.HashMap;

public interface MapResultConsumer {
  void consume(HashMap map);
}

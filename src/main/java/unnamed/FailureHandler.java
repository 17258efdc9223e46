/*
 * Disposable handle that can be handed a failure cause and exposes its parent Job.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface FailureHandler extends DisposableHandle {
   boolean handleFailure(final Throwable cause);

   Job getParent();
}

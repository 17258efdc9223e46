package unnamed;

/**
 * A handler that tries to absorb a failure, and can also be released.
 */
public interface FailureHandler extends Releasable {
   /**
    * Returns whether the cause was handled.
    */
   boolean handleFailure(final Throwable cause);

   CoroutineJob getParent();
}

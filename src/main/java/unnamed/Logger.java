/*
 * Logging interface in which every method does nothing by default and withCause returns the same
 * logger. Implementations therefore override only the calls they act on; NOP holds a shared
 * NopLogger.
 */
package unnamed;

public interface Logger {
    NopLogger NOP = new NopLogger();

    default void logEvent(LogEntry entry) {
    }

    default void logEvents(LogEntry... entries) {
    }

    default void logFormatted(String format, Object arg1, Object arg2, Object arg3) {
    }

    default void logMessage(String message) {
    }

    default void logPair(Object value, String message) {
    }

    default void logWithArg(Object value, String message, Object arg) {
    }

    default void logWithArgs(String format, Object arg1, Object arg2, Object arg3, Object arg4) {
    }

    /**
     * Returning this by default means the cause is dropped unless an implementation overrides this
     * method.
     */
    default Logger withCause(Throwable cause) {
        return this;
    }
}

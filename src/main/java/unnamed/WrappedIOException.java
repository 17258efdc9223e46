/*
 * IOException that wraps any Throwable, keeping it as the cause and building the message from its
 * simple class name and message.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(Throwable cause) {
        super(describe(cause), cause);
    }

    private static String describe(Throwable cause) {
        String simpleName = cause.getClass().getSimpleName();
        // A message "x" gives the suffix ": x", and a null message gives an empty suffix.
        String suffix = cause.getMessage() != null ? ": ".concat(String.valueOf(cause.getMessage())) : "";
        return ComposeNodeHelper.g("Unexpected ", simpleName, suffix, new StringBuilder(new String("Unexpected ").length() + simpleName.length() + suffix.length()));
    }
}

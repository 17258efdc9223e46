package unnamed

import android.util.Log

/** Records an error that the caller recovered from; with no crash-reporting service it goes to the log. */
object CrashReporter {
    fun report(message: String, throwable: Throwable) {
        // Logs at error level with the throwable; nothing is rethrown.
        Log.e("CrashReporter", message, throwable)
    }
}

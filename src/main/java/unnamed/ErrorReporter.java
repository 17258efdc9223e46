/*
 * Sends error and event reports as serialized ReportEvent messages through a shared LoggerClient.
 * The constructor hands a task built from this instance to the config's executor. logEvent then
 * blocks on the static initialized condition until it is opened, so callers wait for setup to
 * finish. The static service and random fields are shared by every instance. A report is built and
 * sent only when this instance's enabled flag is true and service is non-null, and every failure
 * inside logEvent is swallowed.
 */
package unnamed;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class ErrorReporter {
    /**
     * Shared gate for all instances; block() in logEvent returns only after it has been opened.
     */
    public static final ConditionVariable initialized;
    public static volatile LoggerClient service;
    public static volatile Random random;
    public final ReporterConfig config;
    /**
     * logEvent unboxes this value, so while it is null the read throws, the outer catch takes it
     * and no report is sent.
     */
    public volatile Boolean enabled;

    static {
        initialized = new ConditionVariable();
        ErrorReporter.service = null;
        ErrorReporter.random = null;
    }

    public ErrorReporter(ReporterConfig config) {
        this.config = config;
        // Runs on the config's executor; with a background executor the constructor returns before
        // this task completes.
        config.executor.execute(new IndexedRunnable(this, 22));
    }

    /**
     * Builds a ReportEvent with the package name, eventTime, an optional message, and an optional
     * stack trace plus exception class, then sends it with event code i and extra code i2.
     */
    public final void logEvent(int i, int i2, long eventTime, String str, Exception exc) {
        try {
            ErrorReporter.initialized.block();
            if (this.enabled && ErrorReporter.service != null) {
                GeneratedMessageBase builder = ReportEvent.newBuilder();
                String packageName = this.config.context.getPackageName();
                // Each setter is preceded by copyOnWrite so that the builder's instance is
                // writable before it is changed.
                builder.copyOnWrite();
                ((ReportEvent)builder.instance).setPackageName(packageName);
                builder.copyOnWrite();
                ((ReportEvent)builder.instance).setEventTime(eventTime);
                if (str != null) {
                    builder.copyOnWrite();
                    ((ReportEvent)builder.instance).setMessage(str);
                }
                if (exc != null) {
                    // The text written by printStackTrace, including any printed causes, becomes
                    // the stack trace field; the class name is the fully qualified runtime class.
                    StringWriter writer = new StringWriter();
                    exc.printStackTrace(new PrintWriter(writer));
                    String str2 = writer.toString();
                    builder.copyOnWrite();
                    ((ReportEvent)builder.instance).setStackTrace(str2);
                    String name = exc.getClass().getName();
                    builder.copyOnWrite();
                    ((ReportEvent)builder.instance).setExceptionClass(name);
                }
                // Copied into a local so the send below uses one reference even if service is
                // reassigned.
                LoggerClient client = ErrorReporter.service;
                byte[] payload = ((ReportEvent)builder.build()).toByteArray();
                // An extra code of -1 is sent as 0, so logEvent(5, -1, ...) sends event code 5
                // with extra code 0.
                if (i2 == -1) {
                    i2 = 0;
                }
                try {
                    // When the client is not available, the report is dropped without notice.
                    if (client.available) {
                        LogEventBuilder eventBuilder = client.builder;
                        eventBuilder.setPayload(payload);
                        eventBuilder.setExtraCode(i2);
                        eventBuilder.setEventCode(i);
                        eventBuilder.complete();
                        eventBuilder.send();
                    }
                } catch (Exception ignored) {
                    // failures while sending are ignored
                }
            }
        } catch (Exception ignored) {
            // reporting never throws to the caller
        }
    }
}

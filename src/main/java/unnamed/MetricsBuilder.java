/*
 * Relies entirely on GeneratedMessageBase; only passes the default instance through.
 */
package unnamed;

public final class MetricsBuilder extends GeneratedMessageBase {
    public MetricsBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}

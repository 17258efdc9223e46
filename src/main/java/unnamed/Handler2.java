/*
 * Interface for writing a value to a Writer and exposing a resulting SchemaDescriptor.
 */
package unnamed;

public interface Handler2 {
    SchemaDescriptor getResult();

    void handle(Writer writer, Object value);
}

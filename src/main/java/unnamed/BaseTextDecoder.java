/*
 * Abstract AbstractDecoder subtype that declares no members of its own.
 */
package unnamed;

public abstract class BaseTextDecoder extends AbstractDecoder {
}

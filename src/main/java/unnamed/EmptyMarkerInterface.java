/*
 * Declares a TypeMarker subtype that adds no members of its own.
 */
package unnamed;

public interface EmptyMarkerInterface extends TypeMarker {
}

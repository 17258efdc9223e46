/*
 * Adds no members; it only makes a MemoryCacheKey subclass abstract.
 */
package unnamed;

public abstract class BaseAbstractHolder extends MemoryCacheKey {
}

/*
 * Holds a mutable ProtoDelegate reference with no logic of its own; callers set and read the field
 * directly.
 */
package unnamed;

public final class DelegateHolder implements DelegateOwner {
    public ProtoDelegate delegate;
}

/*
 * Abstract base that makes each subclass define its own equals and hashCode, with a fixed
 * serialization version.
 */
package unnamed;

public abstract class AbstractValueType implements ValueDescriptor, ValueIdentity {
   private static final long serialVersionUID = 50505011L;

   @Override
   public abstract boolean equals(final Object other);

   @Override
   public abstract int hashCode();
}

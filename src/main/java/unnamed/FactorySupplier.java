/*
 * For kind 0, including the shared INSTANCE, each get returns a new StandaloneInstance; any other
 * kind delegates to SharedInstanceFactory.create(null).
 */
package unnamed;

import java.util.function.Supplier;

public final class FactorySupplier implements Supplier {
    public static final FactorySupplier INSTANCE = new FactorySupplier(0);
    public final int kind;

    public FactorySupplier(int kind) {
        this.kind = kind;
    }

    public Object get() {
        return this.kind != 0 ? SharedInstanceFactory.create(null) : new StandaloneInstance();
    }
}

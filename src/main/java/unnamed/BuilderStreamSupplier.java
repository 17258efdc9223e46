/*
 * Wraps a CharSequenceInputStream.Builder as a commons-io IOSupplier whose get hands the builder
 * to one of two static methods, chosen by a kind fixed at construction.
 */
package unnamed;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.CharSequenceInputStream;

public final class BuilderStreamSupplier implements IOSupplier {
    public final int kind;
    public final CharSequenceInputStream.Builder builder;

    public BuilderStreamSupplier(CharSequenceInputStream.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        CharSequenceInputStream.Builder builder = this.builder;
        Object result;
        // Kind 0 uses CharSequenceInputStream.a; every other value, negatives included, uses
        // Builder.b.
        switch (kind) {
            case 0:
                result = CharSequenceInputStream.a(builder);
                break;
            default:
                result = CharSequenceInputStream.Builder.b(builder);
        }

        return result;
    }
}

/*
 * UnaryOperator whose kind fixes the mapping: 0 returns a Class's superclass, which is null for
 * Object, interfaces and primitives, and any other kind hands a Path to PathUtils.c.
 */
package unnamed;

import java.nio.file.Path;
import java.util.function.UnaryOperator;

import org.apache.commons.io.file.PathUtils;

public final class ClassOrPathMapper implements UnaryOperator {
    public final int kind;

    public ClassOrPathMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Class) obj).getSuperclass();
            default:
                return PathUtils.c((Path) obj);
        }
    }
}

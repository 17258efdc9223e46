/*
 * Wraps a union schema element and an action code in a java.util.function.Function over an Integer
 * index, so its indexed simple types can be read or inserted through one interface.
 */
package unnamed;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;

public final class UnionAccessor implements Function {
    public final UnionDocumentImpl.UnionImpl target;
    public final int selector;

    public UnionAccessor(UnionDocumentImpl.UnionImpl union, int actionCode) {
        selector = actionCode;
        target = union;
    }

    @Override
    public final Object apply(Object o) {
        int index = (Integer) o;
        // Code 0 reads the simple type at index; any other code calls insertNewSimpleType at that
        // index and returns its result.
        switch (selector) {
            case 0:
                return target.getSimpleTypeArray(index);
            default:
                return target.insertNewSimpleType(index);
        }
    }
}

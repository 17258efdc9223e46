/*
 * BinaryOperator that forwards both operands, together with the stored IOBinaryOperator, to one
 * static helper. Kind 0 calls IOBinaryOperator.b, 1 calls IOStream.V, 2 calls IOStream.X, and any
 * other kind calls IOStream.i0. The result is returned unchanged.
 */
package unnamed;

import java.util.function.BinaryOperator;

import org.apache.commons.io.function.IOBinaryOperator;
import org.apache.commons.io.function.IOStream;

public final class IoBinaryOperatorAdapter implements BinaryOperator {
    public final int kind;
    public final IOBinaryOperator operator;

    public IoBinaryOperatorAdapter(IOBinaryOperator operator, int kind) {
        this.kind = kind;
        this.operator = operator;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        int kind = this.kind;
        IOBinaryOperator operator = this.operator;

        switch (kind) {
            case 0:
                return IOBinaryOperator.b(operator, object, object2);
            case 1:
                return IOStream.V(operator, object, object2);
            case 2:
                return IOStream.X(operator, object, object2);
            default:
                return IOStream.i0(operator, object, object2);
        }
    }
}

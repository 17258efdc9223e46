/*
 * Turns a one-argument formula function, together with a fixed row and column index, into a
 * java.util.function.Function over a single ValueEval. Each call passes the stored function, the
 * row index, the column index and the argument to a static a helper. Kind selects the helper's
 * class: 0 uses UnaryMinusEval, 1 uses UnaryPlusEval, and any other value uses Value.
 */
package unnamed;

import java.util.function.Function;

import org.apache.poi.ss.formula.eval.UnaryMinusEval;
import org.apache.poi.ss.formula.eval.UnaryPlusEval;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.Fixed1ArgFunction;
import org.apache.poi.ss.formula.functions.Value;

public final class Fixed1ArgFunctionAdapter implements Function {
    public final int kind;
    public final Fixed1ArgFunction function;
    public final int rowIndex;
    public final int columnIndex;

    public Fixed1ArgFunctionAdapter(Fixed1ArgFunction function, int rowIndex, int columnIndex, int kind) {
        this.kind = kind;
        this.function = function;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        int columnIndex = this.columnIndex;
        int rowIndex = this.rowIndex;
        Fixed1ArgFunction function = this.function;

        // Precondition: the stored function must be an instance of the class matching kind, and
        // the argument must be a ValueEval. Otherwise the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return UnaryMinusEval.a((UnaryMinusEval)function, rowIndex, columnIndex, (ValueEval)object);
            case 1:
                return UnaryPlusEval.a((UnaryPlusEval)function, rowIndex, columnIndex, (ValueEval)object);
            default:
                return Value.a((Value)function, rowIndex, columnIndex, (ValueEval)object);
        }
    }
}

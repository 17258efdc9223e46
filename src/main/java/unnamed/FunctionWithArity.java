/*
 * Kotlin Function that also reports its arity through getArity.
 */
package unnamed;

import kotlin.Function;

public interface FunctionWithArity extends Function {
    int getArity();
}

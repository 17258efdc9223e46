/*
 * An IOConsumer that holds two objects and a mode number. On each accept it passes both objects
 * and the value to one of three static helpers, chosen by the mode.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

public final class DispatchingConsumer implements IOConsumer {
    public final Object first;
    public final Object second;
    public final int mode;

    /**
     * Fixes mode 1, storing the function as second and the follow-up consumer as first, which is
     * the order case 1 casts them back in.
     */
    public DispatchingConsumer(IOFunction f, IOConsumer then) {
        this.mode = 1;
        this.second = f;
        this.first = then;
    }

    @Override
    public final void accept(Object t) {
        // Any mode other than 0 or 1 takes the default branch, which casts first to IOFunction and
        // second to Consumer. If the stored objects do not match the mode, the cast throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                IOConsumer.b((IOConsumer)this.first, (IOConsumer)this.second, t);
                return;
            case 1:
                IOFunction.w((IOFunction)this.second, (IOConsumer)this.first, t);
                return;
            default:
                IOFunction.b((IOFunction)this.first, (Consumer)this.second, t);
        }
    }

    public DispatchingConsumer(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
}

/*
 * Four shared instances built with the same argument, 17, which the constructor hands unchanged to
 * the ObjectUtils superclass.
 */
package unnamed;

public final class ConstantOrder extends ObjectUtils {

    public static final ConstantOrder primaryOrder = new ConstantOrder(17);

    public static final ConstantOrder secondaryOrder = new ConstantOrder(17);

    public static final ConstantOrder tertiaryOrder = new ConstantOrder(17);

    public static final ConstantOrder quaternaryOrder = new ConstantOrder(17);

    public ConstantOrder(int i) {
        super(i);
    }
}

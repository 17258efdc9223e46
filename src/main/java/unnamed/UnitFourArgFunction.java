/*
 * Shared four-argument function of arity 4 that ignores its arguments and always returns
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class UnitFourArgFunction extends LambdaBase implements FourArgFunction {
  public static final UnitFourArgFunction INSTANCE;

  static {
    INSTANCE = new UnitFourArgFunction(4);
  }

  public UnitFourArgFunction(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object first, Object second, Object third, Object flag) {
    return UnitValue.INSTANCE;
  }
}

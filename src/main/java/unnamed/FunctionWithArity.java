package unnamed;

public interface FunctionWithArity extends Function {
    int getArity();
}

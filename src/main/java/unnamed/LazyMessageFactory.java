package unnamed;

final public class LazyMessageFactory implements MessageParser {
    public final LiteMessageBase message;

    public LazyMessageFactory(LiteMessageBase lite) {
        this.message =lite;
    }

    // loads the registry and id holder classes together with this one
    static {
        Registry registry = Registry.shared;
        int framesize = ResourceIds.base;
    }
}

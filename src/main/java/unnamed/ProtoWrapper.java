/*
 * Builder over a LiteMessage that reports its default instance and clones itself through
 * cloneBuilder.
 */
package unnamed;

public final class ProtoWrapper extends LiteBuilder implements LiteMessageOrBuilder {
    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoWrapper(LiteMessage message) {
        super(message);
    }
}

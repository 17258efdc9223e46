/*
 * Appends value entries to the ValueListMessage being built, calling ensureMutable before each
 * append so it lands on an instance the builder may change.
 */
package unnamed;

public final class ProtoBuilder3 extends GeneratedMessageBase {
    public ProtoBuilder3(LiteMessageBase defaultInstance) {
        super(defaultInstance);
    }

    public final void addValue(ValueEntry value) {
        this.ensureMutable();
        final ValueListMessage msg = (ValueListMessage) this.instance;
        msg.addValue(value);
    }
}

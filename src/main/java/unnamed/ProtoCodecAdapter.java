/*
 * Single shared codec whose descriptor, read and write all go to one SchemaDelegate. read discards
 * whatever the delegate produces and returns UnitValue.VALUE. write casts its value to UnitValue,
 * and the getClass call throws NullPointerException on null before the delegate is reached.
 */
package unnamed;

public final class ProtoCodecAdapter implements CodecInterface {
    public static final ProtoCodecAdapter INSTANCE = new ProtoCodecAdapter();
    public final SchemaDelegate delegate = new SchemaDelegate();

    @Override
    public final SchemaDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final Object read(Holder reader) {
        this.delegate.read(reader);
        return UnitValue.VALUE;
    }

    @Override
    public final void write(Writer writer, Object object) {
        UnitValue unitValue = (UnitValue) object;
        unitValue.getClass();
        this.delegate.write(writer, unitValue);
    }
}

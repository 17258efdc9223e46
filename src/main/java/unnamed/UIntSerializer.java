/*
 * Serializes UIntValue. encode writes the wrapped data as an int through an inline encoder for
 * DESCRIPTOR, and decode reads an int through an inline decoder for the same descriptor and wraps
 * it back.
 */
package unnamed;

public final class UIntSerializer implements CodecInterface {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final PrimitiveSchema DESCRIPTOR = Associativity.primitive("kotlin.UInt", IntKind.INSTANCE);

    @Override // unnamed.CodecInterface
    public final SchemaDescriptor descriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.CodecInterface
    public final Object decode(Holder holder) {
        return new UIntValue(holder.decodeInline(DESCRIPTOR).decodeInt());
    }

    @Override // unnamed.CodecInterface
    public final void encode(Writer writer, Object obj) {
        writer.encodeInline(DESCRIPTOR).encodeInt(((UIntValue) obj).data);
    }
}

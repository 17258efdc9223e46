/*
 * Serializes bytes through a shared singleton that describes itself as the primitive kotlin.Byte
 * and moves one byte per call through the encoder or decoder.
 */
package unnamed;

public final class ByteSerializer implements CodecInterface {
  public static final ByteSerializer INSTANCE = new ByteSerializer();
  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE);

  @Override
  public final SchemaDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Writer encoder, Object obj) {
    // Any Number is narrowed to a byte, so an Integer 300 is written as 44.
    byte bVal = ((Number) obj).byteValue();
    encoder.encodeByte(bVal);
  }

  @Override
  public final Object deserialize(Holder decoder) {
    return decoder.decodeByte();
  }
}

/*
 * Serializes float arrays through one shared INSTANCE that uses FloatCodec for elements. Encoding
 * writes the first size floats by index. Decoding fills a GrowableFloatArray, which toBuilder
 * seeds from an existing array so that new elements are appended after it.
 */
package unnamed;

public final class FloatArraySerializer extends PrimitiveArrayCodec {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatCodec.INSTANCE);

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj) {
        GrowableFloatArray builder = (GrowableFloatArray) obj;
        float value = decoder.decodeFloatElement(arrayDescriptor, index);
        // Runs before the store at buffer[position], which by itself never grows the array.
        ArrayBuilderSupport.reserveSlot(builder);
        float[] buffer = builder.buffer;
        int i = builder.position;
        builder.position = i + 1;
        buffer[i] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        float[] array = (float[]) obj;
        GrowableFloatArray builder = new GrowableFloatArray();
        builder.buffer = array;
        // Example: a 3-element array gives position 3, so the next decoded float lands at index 3.
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyArray() {
        return new float[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int size) {
        float[] array = (float[]) obj;
        for (int index = 0; index < size; index++) {
            encoder.encodeFloatElement(arrayDescriptor, index, array[index]);
        }
    }

    public FloatArraySerializer(CodecInterface codecInterface) {
        super(codecInterface);
    }

    @Override
    public final int collectionSize(Object obj) {
        float[] array = (float[]) obj;
        return array.length;
    }
}

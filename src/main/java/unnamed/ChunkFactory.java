/*
 * Creates ChunkImpl instances over the supplied bytes, passing 0 as the last argument when variant
 * is 0 and 1 for any other variant; the base is built with the byte array and 3.
 */
package unnamed;

public final class ChunkFactory extends ChunkBase {
    public final int variant;

    public ChunkFactory(byte[] bytes, int i) {
        super(bytes, 3);
        this.variant = i;
    }

    @Override
    public final Chunk create(int i, byte[] bytes) {
        switch (this.variant) {
            case 0:
                return new ChunkImpl(bytes, i, 0);
            default:
                return new ChunkImpl(bytes, i, 1);
        }
    }
}

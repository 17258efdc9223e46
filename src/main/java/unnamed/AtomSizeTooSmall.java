/*
 * Stores an atom type, a size and a minimum header size and, when kind is 0, formats them in
 * toString; the no-argument constructor sets kind 1, leaves the fields at zero and falls back to
 * Object's toString.
 */
package unnamed;

public final class AtomSizeTooSmall implements ParseOutcome {

    // 0 describes an atom smaller than its header; other kinds use the default string
    public final int kind;
    public int type;
    public long size;
    public int minHeaderSize;

    public AtomSizeTooSmall(int type, int minHeaderSize, long size) {
        kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    public AtomSizeTooSmall() {
        kind = 1;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                String typeName = AtomTypes.typeName(type);
                int length = typeName.length();
                long size = this.size;
                int sizeLength = String.valueOf(size).length();
                int minHeaderSize = this.minHeaderSize;
                // Exact length: 29 is "AtomSizeTooSmall{type=" (22) plus ", size=" (7), 16 is ",
                // minHeaderSize=", and the +1 on the next line is the closing brace.
                int capacity = length + 29 + sizeLength + 16 + String.valueOf(minHeaderSize).length();
                StringBuilder builder = new StringBuilder(capacity + 1);
                StringBuilders.appendAll("AtomSizeTooSmall{type=", typeName, ", size=", builder);
                return builder.append(size).append(", minHeaderSize=").append(minHeaderSize).append("}").toString();
            }
            default:
                return super.toString();
        }
    }
}

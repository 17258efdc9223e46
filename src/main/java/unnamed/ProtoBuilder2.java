/*
 * Passes a prototype GeneratedMessage up to GeneratedMessageBase and adds nothing else.
 */
package unnamed;

public final class ProtoBuilder2 extends GeneratedMessageBase {

    public ProtoBuilder2(GeneratedMessage prototype) {
        super(prototype);
    }
}

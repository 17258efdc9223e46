/*
 * Wraps another at7 and shifts its time base by offsetUs: positions going in are lowered by it,
 * and read results coming out are raised by it.
 */
package unnamed;

public final class OffsetSampleStream implements at7 {
    public final at7 delegate;
    public final long offsetUs;

    public OffsetSampleStream(at7 delegate, long offsetUs) {
        this.delegate = delegate;
        this.offsetUs = offsetUs;
    }

    @Override 
    public final int a(long positionUs) {
        // With offsetUs 1000, position 5000 reaches the delegate as 4000.
        return this.delegate.a(positionUs - this.offsetUs);
    }

    @Override 
    public final int b(lc6 formatHolder, vk7 buffer, int flags) {
        int b = this.delegate.b(formatHolder, buffer, flags);
        // Only a -4 result touches the buffer; with offset 1000, a delegate f of 4000 becomes
        // 5000.
        if (b == -4) {
            buffer.f += this.offsetUs;
        }
        return b;
    }

    @Override 
    public final boolean c() {
        return this.delegate.c();
    }

    @Override 
    public final void h() {
        this.delegate.h();
    }
}

/*
 * Implements the frame-metadata callback by sending each frame to one of two private methods,
 * chosen by the kind given at construction; both methods have empty bodies, so the frame data is
 * never used. The shared NO_OP instance uses kind 0. handleMessage throws a NullPointerException
 * on every call.
 */
package unnamed;

import android.media.MediaFormat;

/** A {@link FrameMetadataListener} that does nothing with the frames it is given. */
public final class NoOpRenderer implements FrameMetadataListener, MessageTarget {

	/** A static singleton instance of the {@link NoOpRenderer}. */
	public static final NoOpRenderer NO_OP = new NoOpRenderer(0);

	public final int index;

	public NoOpRenderer(int kind) {
		this.index = kind;
	}

	@Override
	public final void onFrameAboutToRender(long positionUs, long elapsedRealtimeUs, MediaFormatInfo format, MediaFormat mediaFormat) {
		int index = this.index;
		// Kind 0 goes to renderFrame; any other value, negatives included, goes to renderTail.
		switch (index) {
		case 0:
			renderFrame(positionUs, elapsedRealtimeUs, format, mediaFormat);
			break;
		default:
			renderTail(positionUs, elapsedRealtimeUs, format, mediaFormat);
			break;
		}
	}

	@Override
	public void handleMessage(int what, Object payload) {
		throw null;
	}

	private void renderTail(long positionUs, long elapsedRealtimeUs, MediaFormatInfo format, MediaFormat mediaFormat) {}

	private void renderFrame(long positionUs, long elapsedRealtimeUs, MediaFormatInfo format, MediaFormat mediaFormat) {}
}

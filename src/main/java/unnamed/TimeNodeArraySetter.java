/*
 * BiConsumer that writes into a fixed CTTimeNodeListImpl at the Integer index given as the first
 * argument. Kind 0 stores the second argument as a parallel time node, and any other kind stores
 * it as a video media node. The value is cast to the matching type, so an element of the wrong
 * type throws ClassCastException.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.presentationml.x2006.main.CTTLMediaNodeVideo;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeNodeParallel;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;

public final class TimeNodeArraySetter implements BiConsumer {
	public final int index;
	public final CTTimeNodeListImpl list;

	public TimeNodeArraySetter(CTTimeNodeListImpl list, int kind) {
		this.index = kind;
		this.list = list;
	}

	@Override
	public final void accept(Object t, Object u) {
		int kind = this.index;
		CTTimeNodeListImpl list = this.list;
		int pos = ((Integer)t).intValue();
		switch (kind) {
		case 0:
			list.setParArray(pos, (CTTLTimeNodeParallel)u);
			return;
		default:
			list.setVideoArray(pos, (CTTLMediaNodeVideo)u);
		}
	}
}

/*
 * Adapts two callbacks to one function type, chosen by kind. Kind 0 builds keylines through
 * StrategyKt.b with the stored KeylineList and scale; any other kind advances a
 * ComposableContent's play time from a Long timestamp.
 */
package unnamed;

import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class KeylineCallback implements ComposableFunction1 {
    public final int kind;
    public final Object state;
    public final float scale;

    public KeylineCallback(float f, int i, Object obj) {
        kind = i;
        state = obj;
        scale = f;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = kind;
        float scale = this.scale;
        Object state = this.state;
        switch (index) {
            case 0:
                return StrategyKt.b((KeylineList) state, scale, (KeylineListScope) obj);
            default:
                ComposableContent o = (ComposableContent) state;
                long longValue = ((Long) obj).longValue();
                if (!o.isFinished()) {
                    MutableLongState startTime = o.startTime;
                    // Long.MIN_VALUE marks an unset start, so the first frame records its time and
                    // sets the running flag.
                    if (startTime.getLongValue() == Long.MIN_VALUE) {
                        startTime.setLongValue(longValue);
                        ((MutableState) o.runningFlag.state).setValue(true);
                    }
                    long lduration = longValue - startTime.getLongValue();
                    // A zero scale skips the division and is also passed to advanceTo as its flag;
                    // for example, start 1000, now 1600 and scale 2 give 300.
                    if (scale != 0.0f) {
                        lduration = ListFactory.roundToLong(lduration / ((double) scale));
                    }
                    o.setPlayTime(lduration);
                    o.advanceTo(lduration, scale == 0.0f);
                }
                return UnitValue.INSTANCE;
        }
    }
}

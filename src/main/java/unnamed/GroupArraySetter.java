/*
 * Sets one particle of an XML schema group by index, taking the index and the new element as the
 * two consumed values. Variant 0 sets a sequence, variant 1 an all group, and any other variant a
 * choice.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.All;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;

public final class GroupArraySetter implements BiConsumer {

    public final int variant;
    public final RealGroupImpl group;

    public GroupArraySetter(final RealGroupImpl group, final int variant) {
        this.variant = variant;
        this.group = group;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                // o must unbox to an int and o2 must match the chosen setter's type, or the casts
                // throw before anything is set.
                this.group.setChoiceArray((int)o, (ExplicitGroup)o2);
                return;
            }
            case 1: {
                this.group.setAllArray((int)o, (All)o2);
                return;
            }
            case 0: {
                this.group.setSequenceArray((int)o, (ExplicitGroup)o2);
            }
        }
    }
}

/*
 * A BiConsumer that passes a shared long array, an XML object and an Integer index to one of two
 * static XmlComplexContentImpl helpers. Selector 0 picks t and every other value picks e.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

final
public class SwitchedXmlArrayConsumer implements BiConsumer {
    public final int selector;
    /**
     * The same array is passed on every call, so all calls on one instance work on one shared
     * array.
     */
    public final long[] indices;

    public SwitchedXmlArrayConsumer(long[] indices, int selector) {
        this.selector = selector;
        this.indices = indices;
    }

    @Override
    public final void accept(Object xmlObject, Object index) {

        // Although default is listed first, selector 0 still reaches case 0, because Java switch
        // matching does not depend on the order of the labels.
        switch (selector) {
            default: XmlComplexContentImpl.e(indices, (XmlObjectBase) xmlObject, (Integer) index); return;
            case 0: XmlComplexContentImpl.t(indices, (XmlObjectBase) xmlObject, (Integer) index); return;
        }
    }
}

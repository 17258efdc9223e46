/*
 * Passes one schema component to a static StscState helper picked by kind, so one Consumer class
 * can serve several component streams. Kind 0 handles global elements, 1 global attributes, 2
 * model groups, 3 attribute groups, and any other kind identity constraints.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.xmlbeans.SchemaAttributeGroup;
import org.apache.xmlbeans.SchemaGlobalAttribute;
import org.apache.xmlbeans.SchemaGlobalElement;
import org.apache.xmlbeans.SchemaIdentityConstraint;
import org.apache.xmlbeans.SchemaModelGroup;
import org.apache.xmlbeans.impl.schema.StscState;

public final class SchemaComponentRegistrar implements Consumer {
    public final int kind;
    public final StscState state;

    public SchemaComponentRegistrar(StscState stscState, int i) {
        this.kind = i;
        this.state = stscState;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        StscState stscState = this.state;
        // The item is cast to the type for its kind, so a mismatch throws ClassCastException
        // before the state is touched.
        switch (i) {
            case 0:
                StscState.b(stscState, (SchemaGlobalElement) obj);
                return;
            case 1:
                StscState.d(stscState, (SchemaGlobalAttribute) obj);
                return;
            case 2:
                StscState.a(stscState, (SchemaModelGroup) obj);
                return;
            case 3:
                StscState.e(stscState, (SchemaAttributeGroup) obj);
                return;
            default:
                StscState.c(stscState, (SchemaIdentityConstraint) obj);
                return;
        }
    }
}

/*
 * Removes one child from an XML schema annotation, using the consumed value as the index: variant
 * 0 removes a documentation entry and any other variant removes an appinfo entry.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;

public final class AnnotationRemover implements Consumer {
    public final int variant;
    public final AnnotationDocumentImpl.AnnotationImpl annotation;

    public AnnotationRemover(final AnnotationDocumentImpl.AnnotationImpl annotation, final int variant) {
        this.variant = variant;
        this.annotation = annotation;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.variant) {
            default: {
                // The consumed object must be a non-null Integer, or the cast fails before
                // anything is removed.
                this.annotation.removeAppinfo((int)o);
                return;
            }
            case 0: {
                this.annotation.removeDocumentation((int)o);
            }
        }
    }
}

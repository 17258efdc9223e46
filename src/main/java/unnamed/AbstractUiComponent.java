/*
 * Abstract wg1 subtype whose subclasses must supply a yw content object and a d9 footer.
 */
package unnamed;

public abstract class AbstractUiComponent extends wg1 {
    public abstract yw getContent();
    public abstract d9 getFooter();
}

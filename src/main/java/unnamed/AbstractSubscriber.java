/*
 * Abstract subclass of Parameters that declares no members of its own.
 */
package unnamed;

public abstract class AbstractSubscriber extends Parameters {
}

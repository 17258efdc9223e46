/*
 * Adds no behavior; both constructors hand their arguments unchanged to ApiStatusException.
 */
package unnamed;

public class ConfigurationException extends ApiStatusException {
    public ConfigurationException(int i, String str) {
        super(i, str);
    }

    public ConfigurationException(String str, Throwable th) {
        super(str, th);
    }
}

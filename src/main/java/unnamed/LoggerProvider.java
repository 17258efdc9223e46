/*
 * Builds a named logger for a class through the mx3 factory, asking i04.a for a class when none is
 * passed.
 */
package unnamed;

public abstract class LoggerProvider {
    public static final f14 logger;
    public static volatile it2 loggerContext;

    static {
        rp2 ignored = f14.j;
        logger = e14.a;
        loggerContext = nf3.b().a();
    }

    public static d1 getLogger(Class cls) {
        // With a null class, i04.a(3) supplies one; if that is also null, c.s gets an error
        // message and null is returned.
        if (cls == null) {
            cls = i04.a(3);
            if (cls == null) {
                c.s("No class provided, and an appropriate one cannot be found.");
                return null;
            }
        }
        cls.getClassLoader();
        mx3 factory;
        // Both paths end with mx3.j as the factory; the exception path only adds a warning.
        try {
            ((nx3) loggerContext).getClass();
            factory = mx3.j;
        } catch (IllegalStateException e) {
            logger.warn("{} Using SimpleLogger", e.getMessage());
            factory = mx3.j;
        }
        // Anonymous and local classes have no canonical name.
        String canonicalName = cls.getCanonicalName();
        return factory.a(canonicalName == null ? cls.getName() : canonicalName);
    }
}

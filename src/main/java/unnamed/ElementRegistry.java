/*
 * Named registry that records each distinct element name once, storing it with its
 * SchemaDescriptor, a default listener and a false flag in parallel lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ElementRegistry {
    public final String name;
    public final ArrayList<String> elementNames;
    public final HashSet<String> registeredNames;
    public final ArrayList<SchemaDescriptor> elements;
    public final ArrayList<Object> listeners;
    public final ArrayList<Boolean> flags;

    public ElementRegistry(String str) {
        this.name = str;
        this.elementNames = new ArrayList<>();
        this.registeredNames = new HashSet<>();
        this.elements = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.flags = new ArrayList<>();
    }

    /**
     * Keeps the four lists index-aligned, so position i in each describes the same element. A
     * repeated name leaves every list unchanged and is passed, with the registry name, to
     * Failures.fail.
     */
    public static void register(ElementRegistry registry, String str, SchemaDescriptor descriptor) {
        if (registry.registeredNames.add(str)) {
            registry.elementNames.add(str);
            registry.elements.add(descriptor);
            registry.listeners.add(EmptyValues.empty);
            registry.flags.add(false);
            return;
        }
        Failures.fail(TextJoin.join("Element with name '", str, "' is already registered in "), registry.name);
    }
}

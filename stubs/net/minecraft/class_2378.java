// Stand-in for Minecraft's Registry (class_2378): entries by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new ConcurrentHashMap<>();

    /** The entry, or null when nothing is registered under the id. */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Replaces a duplicate id here; Minecraft's registry throws instead.
        registry.entries.put(id, entry);
        return entry;
    }
}

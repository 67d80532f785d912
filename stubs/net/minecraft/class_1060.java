// Stand-in for Minecraft's TextureManager (class_1060): textures registered by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    public class_1044 method_4619(class_2960 id) {
        // Null when unregistered here; Minecraft loads a resource texture instead.
        return textures.get(id);
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }
}

package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.*;
import net.minecraft.class_304;

// Stand-in for Fabric API's KeyBindingHelper.
public class KeyBindingHelper {
    /**
     * Public lookup for tests; Fabric API exposes none.
     */
    public static final Map<String, class_304> KEYS = new HashMap<>();

    public static class_304 registerKeyBinding(class_304 key) {
        KEYS.put(key.translationKey, key);
        return key;
    }
}

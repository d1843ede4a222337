/*
 * Registers two key bindings with key code -1 and loads settings at client start-up; the static
 * getters then read those settings, so onInitializeClient must run first, because before it the
 * float getters throw on a missing value. getAdjustedBlockBreakDelta combines the getters, capping
 * a per-tick break delta by the first or second limit according to the slow-breaking stage.
 */
package net.braberex.meticulous;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;

// The client entrypoint: key bindings and settings in config/meticulous.properties.
public class FeatureControl implements ClientModInitializer {
    public static final class_304 MODIFIER_KEY = new class_304("key.meticulous.modifier", -1, "key.categories.meticulous");
    public static final class_304 ALWAYS_SLOW_MODIFIER_KEY = new class_304("key.meticulous.always_slow", -1, "key.categories.meticulous");
    static final String DEFAULTS = "enabled=true\nmaxFirstBlockBreakDelta=0.25\nmaxSecondBlockBreakDelta=0.5\nexcludeHardness0=true\nallowedItems=\n";
    private static final Properties SETTINGS = new Properties();

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(MODIFIER_KEY);
        KeyBindingHelper.registerKeyBinding(ALWAYS_SLOW_MODIFIER_KEY);
        try {
            Path file = Files.createDirectories(Path.of("config")).resolve("meticulous.properties");
            if (Files.notExists(file))
                Files.writeString(file, DEFAULTS);
            // Defaults come first so the file's own lines override them and any key it omits still
            // has a value; a value that is not a number fails only later, when its getter parses
            // it.
            SETTINGS.load(new StringReader(DEFAULTS + Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean isEnabled() { return "true".equals(SETTINGS.get("enabled")); }
    public static float getMaxFirstBlockBreakDelta() { return Float.parseFloat(SETTINGS.getProperty("maxFirstBlockBreakDelta")); }
    public static float getMaxSecondBlockBreakDelta() { return Float.parseFloat(SETTINGS.getProperty("maxSecondBlockBreakDelta")); }
    public static boolean shouldExcludeHardness0() { return "true".equals(SETTINGS.get("excludeHardness0")); }

    public static boolean itemIsAllowed(class_1792 item) {
        String allowedItems = SETTINGS.getProperty("allowedItems");
        // An empty list allows every item; otherwise the item's toString must equal one
        // comma-separated entry exactly, spaces included.
        return allowedItems.isEmpty() || List.of(allowedItems.split(",")).contains(item.toString());
    }

    public static float getAdjustedBlockBreakDelta(float delta, Util.SlowBreaking slowBreaking) {
        // Example with the defaults: delta 0.75 at FIRST gives min(0.75, 0.25) = 0.25, while
        // SECOND and ALL both use the second limit, 0.5.
        return slowBreaking == Util.SlowBreaking.NONE ? delta
            : Math.min(delta, slowBreaking == Util.SlowBreaking.FIRST ? getMaxFirstBlockBreakDelta() : getMaxSecondBlockBreakDelta());
    }
}

package net.minecraft;

// Stand-in for the game's KeyBinding.
public class class_304 {
    public final String translationKey;
    public boolean pressed;

    /**
     * Ignores code and category, which KeyBinding keeps.
     */
    public class_304(String translationKey, int code, String category) { this.translationKey = translationKey; }
    public boolean method_1434() { return pressed; }
}

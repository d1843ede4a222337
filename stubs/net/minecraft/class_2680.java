package net.minecraft;

// Stand-in for the game's BlockState, broken with a tool of speed 15.
public record class_2680(float hardness) {
    public static final class_2680 AIR = new class_2680(0);
    public boolean method_26215() { return this == AIR; }
    public float method_26214(class_1922 world, class_2338 pos) { return hardness; }
    public float method_26165(class_1657 player, class_1922 world, class_2338 pos) { return 15 / hardness / 30; }
}

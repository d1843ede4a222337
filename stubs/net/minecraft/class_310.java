package net.minecraft;

/** Stand-in for the game's MinecraftClient: one world, one player, one block in front. */
public class class_310 {
    public static final class_2338 FRONT = new class_2338(0, 0, 1);
    public class_638 field_1687 = new class_638();
    public class_746 field_1724 = new class_746();
    public class_636 field_1761 = new class_636(this);

    // handleBlockBreaking, once a tick
    public void method_1590(boolean breaking) {
        if (breaking && !field_1687.method_8320(FRONT).method_26215())
            field_1761.method_2902(FRONT, class_2350.field_11036);
    }
}

package net.minecraft;

// Stand-in for the game's ClientWorld: one block.
public class class_638 implements class_1922 {
    public class_2680 block = class_2680.AIR;
    public class_2680 method_8320(class_2338 pos) { return block; }
}

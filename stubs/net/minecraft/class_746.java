package net.minecraft;

// Stand-in for the game's ClientPlayerEntity.
public class class_746 extends class_1657 {
    public class_1792 mainHand = new class_1792("air");
    public class_1799 method_6047() { return new class_1799(mainHand); }
}

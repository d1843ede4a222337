package net.minecraft;

// Stand-in for the game's ItemStack; method_7909 gives its item.
public record class_1799(class_1792 method_7909) {}

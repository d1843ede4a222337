package net.minecraft;

// Stand-in for the game's Direction: UP.
public enum class_2350 { field_11036 }

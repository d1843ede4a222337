package net.minecraft;

// Stand-in for the game's BlockView.
public interface class_1922 {}

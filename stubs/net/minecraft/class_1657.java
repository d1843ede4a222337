package net.minecraft;

// Stand-in for the game's PlayerEntity.
public class class_1657 {}

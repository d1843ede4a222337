package net.minecraft;

// Stand-in for the game's Item, printed as its id.
public record class_1792(String id) {
    public String toString() { return id; }
}

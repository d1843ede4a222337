package net.minecraft;

import java.util.HashMap;

/** Stand-in for the game's ClientWorld: blocks by position, air where there is none. */
public class class_638 extends HashMap<class_2338, class_2680> implements class_1922 {
    public class_2680 method_8320(class_2338 pos) {
        return getOrDefault(pos, class_2680.AIR);
    }
}

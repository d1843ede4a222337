package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ClientPlayerInteractionManager: breaking in the game's order; packets are recorded. */
public class class_636 {
    public final List<String> sent = new ArrayList<>();
    private final class_310 field_3712;
    private float field_3715;
    private class_2338 breakingPos;

    public class_636(class_310 client) {
        field_3712 = client;
    }

    // attackBlock
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        if (!pos.equals(breakingPos)) {
            field_3715 = 0.0f;
            method_21706(class_2846.class_2847.field_12968, pos, direction);
            class_2680 state = field_3712.field_1687.method_8320(pos);
            if (!state.method_26215() && state.method_26165(field_3712.field_1724, field_3712.field_1687, pos) >= 1f)
                method_2899(pos);
            else breakingPos = pos;
        }
        return true;
    }

    // updateBlockBreakingProgress
    public boolean method_2902(class_2338 pos, class_2350 direction) {
        if (!pos.equals(breakingPos))
            return method_2910(pos, direction);
        field_3715 += field_3712.field_1687.method_8320(pos).method_26165(field_3712.field_1724, field_3712.field_1687, pos);
        if (field_3715 >= 1f) {
            method_21706(class_2846.class_2847.field_12973, pos, direction);
            method_2899(pos);
            field_3715 = 0f;
            breakingPos = null;
        }
        return true;
    }

    // breakBlock
    public boolean method_2899(class_2338 pos) {
        return field_3712.field_1687.remove(pos) != null;
    }

    // sendPlayerAction
    private void method_21706(class_2846.class_2847 action, class_2338 pos, class_2350 direction) {
        sent.add(action.toString());
    }
}

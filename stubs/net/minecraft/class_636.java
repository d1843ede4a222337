package net.minecraft;

// Stand-in for the game's ClientPlayerInteractionManager: the game's order; prints packets.
public class class_636 {
    private final class_310 field_3712;
    private float field_3715;
    private boolean breaking;

    public class_636(class_310 client) { field_3712 = client; }

    public boolean method_2910(class_2338 pos, class_2350 side) {
        field_3715 = 0.0f;
        method_21706(class_2846.class_2847.field_12968, pos, side);
        class_2680 state = field_3712.field_1687.method_8320(pos);
        breaking = state.method_26215() || state.method_26165(null, null, pos) < 1 || !method_2899(pos);
        return true;
    }

    public boolean method_2902(class_2338 pos, class_2350 side) {
        if (!breaking)
            return method_2910(pos, side);
        field_3715 += field_3712.field_1687.method_8320(pos).method_26165(null, null, pos);
        if (field_3715 >= 1) {
            method_21706(class_2846.class_2847.field_12973, pos, side);
            breaking = !method_2899(pos);
            field_3715 = 0;
        }
        return true;
    }

    public boolean method_2899(class_2338 pos) {
        // Unlike the game, breaking only sets the single block to air and always reports success.
        field_3712.field_1687.block = class_2680.AIR;
        return true;
    }

    private void method_21706(class_2846.class_2847 action, class_2338 pos, class_2350 side) {
        // Prints the action instead of sending a packet.
        System.out.print(action == class_2846.class_2847.field_12968 ? " START_DESTROY_BLOCK" : " STOP_DESTROY_BLOCK");
    }
}

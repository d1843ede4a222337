package net.minecraft;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

// Stand-in for the game's MinecraftClient; main plays the args a tick at a time.
public class class_310 {
    public class_638 field_1687 = new class_638();
    public class_746 field_1724 = new class_746();
    public class_636 field_1761 = new class_636(this);

    /**
     * Unlike the game, false does nothing here, and true always targets block (0, 0, 1) on its top
     * side instead of the crosshair target.
     */
    public void method_1590(boolean breaking) {
        if (breaking)
            field_1761.method_2902(new class_2338(0, 0, 1), class_2350.field_11036);
    }

    public static void main(String[] args) {
        class_310 client = new class_310();
        for (String arg : args)
            if (arg.startsWith("hold:"))
                client.field_1724.mainHand = new class_1792(arg.substring(5));
            else if (arg.matches("[+-].*"))
                KeyBindingHelper.KEYS.get(arg.substring(1)).pressed = arg.startsWith("+");
            else if (arg.equals("release"))
                client.method_1590(false);
            else {
                client.field_1687.block = new class_2680(Float.parseFloat(arg));
                System.out.print(arg + ":");
                int ticks = 0;
                for (; !client.field_1687.block.method_26215(); ticks++)
                    client.method_1590(true);
                System.out.println(", " + ticks + " ticks");
            }
    }
}

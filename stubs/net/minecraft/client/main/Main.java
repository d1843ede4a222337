package net.minecraft.client.main;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;

/** Stand-in for the game's main: plays the args a tick at a time and prints what each block took. */
public class Main {
    public static void main(String[] args) {
        class_310 client = new class_310();
        for (String arg : args) {
            if (arg.startsWith("hold:"))
                client.field_1724.mainHand = new class_1799(new class_1792(arg.substring(5)));
            else if (arg.startsWith("+") || arg.startsWith("-")) {
                for (class_304 key : KeyBindingHelper.KEYS)
                    if (key.method_1431().equals(arg.substring(1)))
                        key.method_23481(arg.startsWith("+"));
            } else if (arg.equals("release"))
                client.method_1590(false);
            else {
                client.field_1687.put(class_310.FRONT, new class_2680(Float.parseFloat(arg)));
                client.field_1761.sent.clear();
                int ticks = 0;
                while (!client.field_1687.method_8320(class_310.FRONT).method_26215() && ticks++ < 1000)
                    client.method_1590(true);
                System.out.println(arg + ": " + ticks + " ticks, " + String.join(" ", client.field_1761.sent));
            }
        }
    }
}

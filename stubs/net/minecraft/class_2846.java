package net.minecraft;

/** Stand-in for the game's PlayerActionC2SPacket: START_ and STOP_DESTROY_BLOCK. */
public class class_2846 {
    public enum class_2847 {
        field_12968, field_12973;

        @Override
        public String toString() {
            return this == field_12968 ? "START_DESTROY_BLOCK" : "STOP_DESTROY_BLOCK";
        }
    }
}

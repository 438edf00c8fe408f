// Stand-in for Minecraft's class_2846 (PlayerActionC2SPacket) and its class_2847 (Action).
package net.minecraft;

public record class_2846(class_2847 method_12363) {
    public enum class_2847 {
        field_12969 // swap item with offhand
    }
}

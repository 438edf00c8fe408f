// Stand-in for Minecraft's class_3675 (InputUtil) and class_307 (its key Type).
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668 // keyboard key
    }
}

// Stand-in for Minecraft's class_124 (Formatting): the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, // yellow
    field_1061 // red
}

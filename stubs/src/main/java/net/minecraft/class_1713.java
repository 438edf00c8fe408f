// Stand-in for Minecraft's class_1713 (SlotActionType): how a menu slot was clicked.
package net.minecraft;

public enum class_1713 {
    PICKUP
}

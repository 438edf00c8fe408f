// Stand-in for Minecraft's class_1802 (Items): the items the mod and the host name.
package net.minecraft;

public class class_1802 {
    /**
     * Bare ids here; the game registers each item with its properties.
     */
    public static final class_1792 field_8162 = new class_1792("minecraft:air");
    public static final class_1792 field_8598 = new class_1792("minecraft:enchanted_book");
    public static final class_1792 field_8529 = new class_1792("minecraft:book");
    public static final class_1792 field_8251 = new class_1792("minecraft:compass");
    public static final class_1792 field_38747 = new class_1792("minecraft:recovery_compass");
    public static final class_1792 field_8107 = new class_1792("minecraft:arrow");
    public static final class_1792 field_8077 = new class_1792("minecraft:barrier");
    public static final class_1792 field_8871 = new class_1792("minecraft:gray_stained_glass_pane");
}

// Stand-in for Minecraft's class_9334 (DataComponentTypes): the components the mod reads and writes.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9304> field_49633 = new class_9331<>("minecraft:enchantments");
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
}

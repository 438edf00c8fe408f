// Stand-in for Minecraft's class_7924 (RegistryKeys): the enchantment registry's key.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 =
            new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654("enchantment"));
}

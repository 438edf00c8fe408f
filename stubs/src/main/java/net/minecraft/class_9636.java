// Stand-in for Minecraft's class_9636 (EnchantmentTags): the curse tag.
package net.minecraft;

public class class_9636 {
    public static final class_6862<class_1887> field_51551 = new class_6862<>(class_2960.method_60654("curse"));
}

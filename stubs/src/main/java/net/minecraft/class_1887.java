// Stand-in for Minecraft's class_1887 (Enchantment): its max level and the set it cannot be combined with.
package net.minecraft;

public record class_1887(int maxLevel, class_6885<class_1887> comp_2688) {
    /** The vanilla rule: two different enchantments combine unless either lists the other as exclusive. */
    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        return !first.equals(second) && !first.value().comp_2688().entries.contains(second)
                && !second.value().comp_2688().entries.contains(first);
    }
}

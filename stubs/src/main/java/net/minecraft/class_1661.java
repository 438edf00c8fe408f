// Stand-in for Minecraft's class_1661 (PlayerInventory): hotbar 0-8, main 9-35, armor 36-39, offhand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int OFFHAND = 40;

    public final class_1799[] stacks = new class_1799[41];
    public int selected;
    public int changes;

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public void method_5431() {
        changes++;
    }
}

// Stand-in for Minecraft's class_1661 (PlayerInventory): hotbar 0-8, main 9-35, armor 36-39, offhand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int OFFHAND = 40;

    public final class_1799[] stacks = new class_1799[41];
    public int selected;

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    /** Nothing in the host watches for changes: the stacks are shared, so there is nothing to resend. */
    public void method_5431() {
    }
}

// Stand-in for Minecraft's class_1735 (Slot): one place of an inventory, seen through a screen handler.
package net.minecraft;

public class class_1735 {
    private final class_1799[] stacks;
    private final int index;

    public class_1735(class_1799[] stacks, int index) {
        this.stacks = stacks;
        this.index = index;
    }

    public boolean method_7681() {
        return !stacks[index].method_7960();
    }

    public class_1799 method_7677() {
        return stacks[index];
    }
}

// Stand-in for Minecraft's class_1723 (PlayerScreenHandler): crafting 0-4, armor 5-8, main 9-35, hotbar 36-44, offhand 45.
package net.minecraft;

import java.util.Arrays;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        // Crafting slots are always empty here, unlike the game's crafting grid.
        class_1799[] crafting = new class_1799[5];
        Arrays.fill(crafting, class_1799.EMPTY);
        for (int i = 0; i < 5; i++) field_7761.add(new class_1735(crafting, i));
        for (int i = 39; i >= 36; i--) field_7761.add(new class_1735(inventory.stacks, i));
        for (int i = 9; i < 36; i++) field_7761.add(new class_1735(inventory.stacks, i));
        for (int i = 0; i < 9; i++) field_7761.add(new class_1735(inventory.stacks, i));
        field_7761.add(new class_1735(inventory.stacks, class_1661.OFFHAND));
    }
}

// Stand-in for Minecraft's class_1703 (ScreenHandler): the slots of an open container.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }
}

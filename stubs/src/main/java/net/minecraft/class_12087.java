// Stand-in for Minecraft's class_12087 (Permission) and class_12088 (a permission named by an id).
package net.minecraft;

public interface class_12087 {
    record class_12088(class_2960 id) implements class_12087 {
    }
}

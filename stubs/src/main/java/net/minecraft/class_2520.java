// Stand-in for Minecraft's class_2520 (NbtElement): any value stored in NBT.
package net.minecraft;

public interface class_2520 {
}

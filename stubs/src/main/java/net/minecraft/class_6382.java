// Stand-in for Minecraft's class_6382 (NarrationMessageBuilder).
package net.minecraft;

public interface class_6382 {
}

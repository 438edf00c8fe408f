// Stand-in for Minecraft's class_11909 (Click): a mouse click's position and button (0 left, 1 right).
package net.minecraft;

public record class_11909(double x, double y, int button) {
}

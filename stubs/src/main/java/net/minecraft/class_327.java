// Stand-in for Minecraft's class_327 (TextRenderer): texts are recorded, not drawn.
package net.minecraft;

public class class_327 {
}

// Stand-in for Minecraft's class_11908 (KeyInput): a pressed key's GLFW code.
package net.minecraft;

public record class_11908(int key) {
    public static final int ESCAPE = 256;

    public boolean method_74231() {
        return key == ESCAPE;
    }
}

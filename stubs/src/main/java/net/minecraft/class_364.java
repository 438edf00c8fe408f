// Stand-in for Minecraft's class_364 (Element), with Drawable's render: what a screen's children answer.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25404(class_11908 input) {
        return false;
    }

    default void charTyped(String text) {
    }

    default void method_25365(boolean focused) {
    }

    default boolean method_25370() {
        return false;
    }

    default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}

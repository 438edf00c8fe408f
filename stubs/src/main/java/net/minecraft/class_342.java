// Stand-in for Minecraft's class_342 (TextFieldWidget): text typed while focused, capped, with a change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener = t -> { };

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        listener.accept(this.text);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return click.button() == 0 && isMouseOver(click.x(), click.y());
    }

    @Override
    public void charTyped(String typed) {
        // Appends at the end, while the game inserts at the cursor, replaces a selection and drops
        // characters it treats as invalid.
        if (method_25370()) method_1852(text + typed);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hint = text.isEmpty() && !method_25370() && placeholder != null;
        context.text(x, y, "[" + (hint ? placeholder.getString() : text) + (method_25370() ? "_" : "") + "]");
    }
}

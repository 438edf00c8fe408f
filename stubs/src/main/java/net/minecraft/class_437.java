// Stand-in for Minecraft's class_437 (Screen): children drawn and clicked in order, one focused, ESC closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(c -> c.method_25394(context, mouseX, mouseY, delta));
    }

    public boolean method_25421() {
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Closes on ESC without asking method_25421, while the game's screen closes only when that
        // returns true.
        if (input.method_74231()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25395(class_364 child) {
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : children) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public void charTyped(String text) {
        if (focused != null) focused.charTyped(text);
    }
}

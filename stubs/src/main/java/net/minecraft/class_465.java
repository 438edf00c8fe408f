// Stand-in for Minecraft's class_465 (HandledScreen): a container screen over a screen handler, with one slot hovered.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    private final T handler;
    protected class_1735 field_2787;

    public class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() {
        return handler;
    }

    public void hover(int slot) {
        field_2787 = handler.field_7761.get(slot);
    }

    /** Declared here, as in the game, so that mixins can target it. */
    @Override
    public boolean method_25404(class_11908 input) {
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.text(0, 0, title.getString());
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            if (slot.method_7681() || slot == field_2787)
                context.text(0, 0, "slot " + i + ": " + slot.method_7677() + (slot == field_2787 ? " (hovered)" : ""));
        }
    }
}

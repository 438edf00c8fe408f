// Stand-in for Minecraft's class_339 (ClickableWidget): a box on the screen that a left click inside activates.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public int method_46426() {
        return x;
    }

    public int method_25368() {
        return width;
    }

    protected boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // No active or visible check, while the game's widget ignores clicks when inactive or
        // hidden.
        if (click.button() != 0 || !isMouseOver(click.x(), click.y())) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}

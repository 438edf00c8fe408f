// Stand-in for sgui's ClickType: which mouse button clicked a menu slot.
package eu.pb4.sgui.api;

public enum ClickType {
    MOUSE_LEFT(true, false),
    MOUSE_RIGHT(false, true);

    public final boolean isLeft;
    public final boolean isRight;

    ClickType(boolean isLeft, boolean isRight) {
        this.isLeft = isLeft;
        this.isRight = isRight;
    }
}

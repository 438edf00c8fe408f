// Stand-in for sgui's GuiElementInterface: what one menu slot shows and does when clicked.
package eu.pb4.sgui.api.elements;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.gui.SlotGuiInterface;
import net.minecraft.class_1713;

public interface GuiElementInterface {
    void click(int index, ClickType type, SlotGuiInterface gui);

    interface ItemClickCallback {
        void click(int index, ClickType type, class_1713 action);
    }

    interface ClickCallback {
        void click(int index, ClickType type, class_1713 action, SlotGuiInterface gui);
    }
}

// Stand-in for sgui's GuiElement: an item with a name and lore, and a click callback.
package eu.pb4.sgui.api.elements;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.gui.SlotGuiInterface;
import java.util.List;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_2561;

public record GuiElement(class_1792 item, class_2561 name, List<class_2561> lore, ClickCallback callback) implements GuiElementInterface {
    @Override
    public void click(int index, ClickType type, SlotGuiInterface gui) {
        // This stub always passes PICKUP; sgui passes the click action actually taken.
        if (callback != null) callback.click(index, type, class_1713.PICKUP, gui);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(item + " \"" + (name == null ? "" : name.getString()) + "\"");
        lore.forEach(line -> text.append(" | ").append(line.getString()));
        return text.toString();
    }
}

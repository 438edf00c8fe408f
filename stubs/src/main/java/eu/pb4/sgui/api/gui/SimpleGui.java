// Stand-in for sgui's SimpleGui: a server-side menu with a title and slots, open for one player at a time.
package eu.pb4.sgui.api.gui;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.elements.GuiElementBuilderInterface;
import eu.pb4.sgui.api.elements.GuiElementInterface;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

public class SimpleGui implements SlotGuiInterface {
    private static final Map<class_3222, SimpleGui> OPEN = new HashMap<>();

    protected final class_3222 player;
    protected boolean lockPlayerInventory;
    private final GuiElementInterface[] slots;
    private class_2561 title;

    public SimpleGui(class_3917<?> type, class_3222 player, boolean manipulatePlayerSlots) {
        this.player = player;
        this.slots = new GuiElementInterface[type.slots()];
    }

    public static SimpleGui openFor(class_3222 player) {
        return OPEN.get(player);
    }

    public void setTitle(class_2561 title) {
        this.title = title;
    }

    public void setSlot(int index, GuiElementInterface element) {
        slots[index] = element;
    }

    public void setSlot(int index, GuiElementBuilderInterface<?> builder) {
        setSlot(index, builder.build());
    }

    public GuiElementInterface getSlot(int index) {
        return slots[index];
    }

    /** Becomes the player's menu; the menu it replaces is not closed. */
    public boolean open() {
        OPEN.put(player, this);
        return true;
    }

    public void close() {
        OPEN.remove(player, this);
    }

    public void click(int index, ClickType type) {
        if (slots[index] != null) slots[index].click(index, type, this);
    }

    /** The title and each slot, leaving out fillers with a blank name. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("menu \"" + (title == null ? "" : title.getString()) + "\"");
        for (int i = 0; i < slots.length; i++)
            if (slots[i] != null && !slots[i].toString().endsWith("\" \"")) text.append("\n  ").append(i).append(": ").append(slots[i]);
        return text.toString();
    }
}

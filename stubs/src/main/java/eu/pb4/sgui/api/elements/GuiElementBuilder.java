// Stand-in for sgui's GuiElementBuilder.
package eu.pb4.sgui.api.elements;

import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_2561;

public class GuiElementBuilder implements GuiElementBuilderInterface<GuiElementBuilder> {
    private final class_1792 item;
    private class_2561 name;
    private List<class_2561> lore = List.of();
    private GuiElementInterface.ClickCallback callback;

    public GuiElementBuilder(class_1792 item) {
        this.item = item;
    }

    public GuiElementBuilder setName(class_2561 name) {
        this.name = name;
        return this;
    }

    public GuiElementBuilder setLore(List<class_2561> lore) {
        this.lore = lore;
        return this;
    }

    public GuiElementBuilder setCallback(GuiElementInterface.ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public GuiElementBuilder setCallback(GuiElementInterface.ItemClickCallback callback) {
        return setCallback((index, type, action, gui) -> callback.click(index, type, action));
    }

    @Override
    public GuiElement build() {
        // build passes item, name and lore on as given; sgui's build first makes an item stack of
        // them.
        return new GuiElement(item, name, lore, callback);
    }
}

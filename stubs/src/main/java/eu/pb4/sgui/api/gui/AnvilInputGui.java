// Stand-in for sgui's AnvilInputGui: an anvil menu whose typed text is handed to onInput.
package eu.pb4.sgui.api.gui;

import net.minecraft.class_3222;
import net.minecraft.class_3917;

public class AnvilInputGui extends SimpleGui {
    private String input = "";

    public AnvilInputGui(class_3222 player, boolean manipulatePlayerSlots) {
        // Flag ignored; sgui's true makes the player's inventory slots part of the menu.
        super(class_3917.ANVIL, player, manipulatePlayerSlots);
    }

    public void onInput(String input) {
    }

    public String getInput() {
        return input;
    }

    public void setDefaultInputValue(String input) {
        this.input = input;
    }

    public void type(String text) {
        input = text;
        onInput(text);
    }

    @Override
    public String toString() {
        return super.toString() + "\n  input: \"" + input + "\"";
    }
}

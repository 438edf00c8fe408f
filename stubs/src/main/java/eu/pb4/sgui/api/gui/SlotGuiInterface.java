// Stand-in for sgui's SlotGuiInterface: a menu made of slots.
package eu.pb4.sgui.api.gui;

public interface SlotGuiInterface {
}

// Stand-in for sgui's GuiElementBuilderInterface: builds a menu element.
package eu.pb4.sgui.api.elements;

public interface GuiElementBuilderInterface<T extends GuiElementBuilderInterface<T>> {
    GuiElementInterface build();
}

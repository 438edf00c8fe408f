// Stand-in for Minecraft's class_3917 (ScreenHandlerType): a kind of menu and its slot count.
package net.minecraft;

public record class_3917<T>(int slots) {
    public static final class_3917<?> field_17326 = new class_3917<>(27);
    public static final class_3917<?> ANVIL = new class_3917<>(3);
}

// Stand-in for Minecraft's class_5321 (RegistryKey): a registry's id and a value's id in it.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public class_2960 method_29177() {
        return value;
    }
}

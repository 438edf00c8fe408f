// Stand-in for Minecraft's class_7157 (CommandRegistryAccess), passed to command registration.
package net.minecraft;

public class class_7157 {
}

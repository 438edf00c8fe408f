// Stand-in for Minecraft's class_9331 (ComponentType): the key of one item component.
package net.minecraft;

public record class_9331<T>(String id) {
}

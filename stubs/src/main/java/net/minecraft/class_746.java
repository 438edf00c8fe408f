// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the client's own player.
package net.minecraft;

public class class_746 {
    public final String name;

    public class_746(String name) {
        this.name = name;
    }
}

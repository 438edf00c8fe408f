// Stand-in for Minecraft's class_2600 (NetworkThreadUtils): moves a packet that arrives on the network thread onto the server thread.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_2600 {
    /** Off the server thread, queues the packet to be handled again there and ends this handling by throwing. */
    public static void method_11073(class_2846 packet, class_3244 listener, MinecraftServer server) {
        if (server.method_18854()) return;
        server.execute(() -> listener.method_12066(packet));
        throw class_2987.INSTANCE;
    }
}

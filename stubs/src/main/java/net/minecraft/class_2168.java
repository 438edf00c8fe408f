// Stand-in for Minecraft's class_2168 (ServerCommandSource): the console or a player running a command.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 method_44023, class_12096 method_75037) {
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        reply(feedback.get().getString());
    }

    public void reply(String text) {
        if (method_44023 == null) System.out.println("[console] " + text);
        else method_44023.say("chat: " + text);
    }
}

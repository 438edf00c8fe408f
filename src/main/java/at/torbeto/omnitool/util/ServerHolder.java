package at.torbeto.omnitool.util;

import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * The running server, stored from SERVER_STARTED until SERVER_STOPPED; null outside that window.
 */
public final class ServerHolder {

    private static volatile @Nullable MinecraftServer server;

    public static void set(MinecraftServer started) {
        server = started;
    }

    public static void clear() {
        server = null;
    }

    public static @Nullable MinecraftServer get() {
        return server;
    }

    private ServerHolder() {}
}

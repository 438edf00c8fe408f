/*
 * Keeps a concurrent set of player UUIDs that the network handlers read to choose the mod's client
 * GUI over the server-side fallback. A compatible handshake adds a player, a duplicate add changes
 * nothing, and disconnect removes the player.
 */
package at.torbeto.omnitool.network;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class ClientRegistry {

    /** UUIDs of players whose clients completed the {@code HelloC2SPayload} handshake. */
    private static final Set<UUID> MOD_CLIENTS =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void markAsMod(class_3222 player) {
        MOD_CLIENTS.add(player.method_5667());
    }

    public static void remove(class_3222 player) {
        MOD_CLIENTS.remove(player.method_5667());
    }

    public static boolean hasMod(class_3222 player) {
        return MOD_CLIENTS.contains(player.method_5667());
    }

    private ClientRegistry() {}
}

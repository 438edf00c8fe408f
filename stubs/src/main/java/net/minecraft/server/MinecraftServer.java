// Stand-in for Minecraft's MinecraftServer: registries, players, commands, a task queue and the lifecycle events, in this JVM.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import net.minecraft.class_6885;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;

public class MinecraftServer implements Executor {
    private final class_5455.class_6890 registries = new class_5455.class_6890();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean onThread;

    private MinecraftServer() {
        registries.put(class_7924.field_41265, loadEnchantments());
    }

    /** Boots the game once (mods' entrypoints), then starts a server: commands are built and SERVER_STARTED fires. */
    public static MinecraftServer start() {
        class_310.boot();
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(server.commands, new class_7157(), class_2170.class_5364.INTEGRATED));
        // Only SERVER_STARTED fires here; Fabric's SERVER_STARTING, which a real server fires
        // before it, is never fired.
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        return server;
    }

    public void stop() {
        new ArrayList<>(playerManager.players).forEach(this::leave);
        // No SERVER_STOPPING fires before SERVER_STOPPED and nothing is saved, unlike a real
        // server under Fabric.
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(l -> l.onServerStopped(this));
    }

    @Override
    public void execute(Runnable task) {
        // Always queues, even when called from a running task, unlike Minecraft's server, which
        // runs a task at once when already on its thread; queued tasks run only inside runTasks.
        tasks.add(task);
    }

    /** Runs the queued server tasks and the client's, until neither has any left. */
    public void runTasks() {
        Runnable task;
        do {
            onThread = true;
            while ((task = tasks.poll()) != null) task.run();
            onThread = false;
        } while (class_310.method_1551().runTasks());
    }

    /** Whether the server thread is running, here: whether the server is running its queued tasks. */
    public boolean method_18854() {
        return onThread;
    }

    public class_5455.class_6890 method_30611() {
        return registries;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** A player joins with the client mod (this JVM's one client plays it) or with a vanilla client. */
    public class_3222 join(String name, boolean withClientMod) {
        class_3222 player = new class_3222(this, name);
        class_310 client = withClientMod ? class_310.method_1551() : null;
        if (client != null && client.field_1724 != null) throw new IllegalStateException("The client is already playing as " + client.field_1724.name);
        class_3244 handler = new class_3244(this, player, client);
        if (client != null) client.connect(handler);
        player.field_13987 = handler;
        playerManager.players.add(player);
        System.out.println("[server] " + name + " joined " + (withClientMod ? "with" : "without") + " the client mod");
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(handler, handler::sendToClient, this));
        runTasks();
        return player;
    }

    public void leave(class_3222 player) {
        if (!playerManager.players.remove(player)) return;
        System.out.println("[server] " + player.name + " left");
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(player.field_13987, this));
        if (player.field_13987.client != null) player.field_13987.client.disconnect();
    }

    public class_2168 console() {
        return new class_2168(this, null, permission -> true);
    }

    public class_2168 source(class_3222 player) {
        return new class_2168(this, player, player.permissions::contains);
    }

    /** Runs typed command text (without the slash) for a source; errors come back as feedback. */
    public void command(class_2168 source, String text) {
        try {
            commands.execute(text, source);
        } catch (CommandSyntaxException e) {
            source.reply(e.getMessage());
        }
        runTasks();
    }

    /**
     * Puts an item in the player's first free inventory slot, enchanted as the enchant command does: an
     * enchantment above its max level, or one that method_60033 says cannot join those already on it, is refused.
     */
    public class_1799 give(class_3222 player, String item, String... enchantments) {
        class_1799 stack = new class_1799(new class_1792(class_2960.method_60654(item).toString()));
        var registry = registries.method_30530(class_7924.field_41265);
        for (int i = 0; i + 1 < enchantments.length; i += 2) {
            var entry = registry.method_10223(class_2960.method_60654(enchantments[i]))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown enchantment"));
            int level = Integer.parseInt(enchantments[i + 1]);
            class_9304 current = stack.method_58695(class_9334.field_49633, class_9304.field_49385);
            // There is no check that the enchantment suits the item, unlike the game's enchant
            // command, which refuses an item the enchantment cannot go on.
            if (level > entry.value().maxLevel() || !current.method_57534().stream().allMatch(e -> class_1887.method_60033(e, entry))) {
                player.say("chat: " + enchantments[i] + " " + level + " cannot be applied");
                continue;
            }
            var builder = new class_9304.class_9305(current);
            builder.method_57550(entry, level);
            stack.method_57379(class_9334.field_49633, builder.method_57549());
        }
        class_1661 inventory = player.inventory;
        for (int i = 0; i < 36; i++) {
            int slot = (inventory.selected + i) % 36;
            if (!inventory.stacks[slot].method_7960()) continue;
            inventory.stacks[slot] = stack;
            player.say("got " + stack + " in inventory slot " + slot + " (screen slot " + (slot < 9 ? slot + 36 : slot) + ")");
            return stack;
        }
        throw new IllegalStateException("The inventory is full");
    }

    /**
     * Reads enchantments from a text resource instead of data packs; exclusive sets are filled
     * only after every line is read, so a set may name enchantments defined further down.
     */
    private static class_2378<class_1887> loadEnchantments() {
        class_2378<class_1887> registry = new class_2378<>(class_2960.method_60654("enchantment"));
        Map<String, List<String>> sets = new HashMap<>();
        Map<class_6885<class_1887>, String> unresolved = new HashMap<>();
        try (var reader = new BufferedReader(new InputStreamReader(
                MinecraftServer.class.getResourceAsStream("/enchantments.txt"), StandardCharsets.UTF_8))) {
            for (String line : reader.lines().toList()) {
                String[] words = line.split(" ");
                if (line.startsWith("#")) {
                    if (words.length > 2 && words[1].equals("=")) sets.put(words[0], List.of(words).subList(2, words.length));
                    continue;
                }
                class_6885<class_1887> exclusive = new class_6885<>();
                boolean curse = List.of(words).contains("curse");
                registry.add(class_2960.method_60654(words[0]), new class_1887(Integer.parseInt(words[1]), exclusive),
                        curse ? Set.of(class_9636.field_51551) : Set.of());
                if (words.length > 2 && words[2].startsWith("#")) unresolved.put(exclusive, words[2]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        unresolved.forEach((list, set) -> sets.get(set)
                .forEach(id -> list.entries.add(registry.method_10223(class_2960.method_60654(id)).orElseThrow())));
        return registry;
    }
}

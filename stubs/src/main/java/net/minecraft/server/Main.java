// Stand-in for the game's start: starts a server with the mods found on the class path, then plays one player action a line from standard input.
package net.minecraft.server;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;
import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.gui.AnvilInputGui;
import eu.pb4.sgui.api.gui.SimpleGui;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_12087;
import net.minecraft.class_2561;
import net.minecraft.class_2846;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public final class Main {
    /**
     * Unlike Minecraft's server Main, this takes no options and loads no world: it reads one
     * action a line from standard input until end of input or a line reading stop, and prints any
     * RuntimeException instead of ending.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = MinecraftServer.start();
        System.out.println("[host] mods: " + FabricLoader.getInstance().modIds());
        if (FabricLoader.getInstance().isModLoaded("polymer-bundled"))
            System.out.println("[polymer] pack assets: " + PolymerResourcePackUtils.MOD_ASSETS + ", required: " + PolymerResourcePackUtils.required);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            try {
                handle(server, line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        }
        server.stop();
    }

    public static void handle(MinecraftServer server, String[] words) {
        if (words[0].equals("join")) {
            view(server.join(words[1], words.length > 2 && words[2].equals("mod")));
            return;
        }
        if (words[0].equals("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                    .forEach(e -> e.onInitializeDataGenerator(generator));
            System.out.println("[datagen] " + generator.packs.size() + " pack(s), " + generator.run() + " file(s) written");
            return;
        }
        if (words[0].equals("cmd") && words[1].equals("console")) {
            server.command(server.console(), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            return;
        }
        class_3222 player = server.method_3760().find(words[1]);
        class_310 client = class_310.method_1551();
        if (words[0].matches("key|inventory|click") && (client.connection == null || client.connection.field_14140 != player))
            throw new IllegalArgumentException(player.name + " has no client with the mod");
        boolean right = words[words.length - 1].equals("right");
        switch (words[0]) {
            case "leave" -> server.leave(player);
            case "give" -> server.give(player, words[2], Arrays.copyOfRange(words, 3, words.length));
            case "select" -> player.inventory.selected = Integer.parseInt(words[2]);
            case "op" -> server.method_3760().operators.add(player.method_5667());
            case "grant" -> player.permissions.add(new class_12087.class_12088(class_2960.method_60654(words[2])));
            case "cmd" -> server.command(server.source(player), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            case "swap" -> {
                player.sneaking = words.length > 2 && words[2].equals("sneak");
                player.field_13987.receive(new class_2846(class_2846.class_2847.field_12969));
            }
            case "slot" -> SimpleGui.openFor(player).click(Integer.parseInt(words[2]), right ? ClickType.MOUSE_RIGHT : ClickType.MOUSE_LEFT);
            case "close" -> SimpleGui.openFor(player).close();
            case "type" -> {
                String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
                if (SimpleGui.openFor(player) instanceof AnvilInputGui anvil) anvil.type(text);
                else client.type(text);
            }
            case "key" -> client.pressKey(words[2].equals("esc") ? class_11908.ESCAPE : Character.toUpperCase(words[2].charAt(0)));
            case "inventory" -> {
                var screen = new class_465<>(player.playerScreenHandler, class_2561.method_43471("container.inventory"));
                client.method_1507(screen);
                if (words.length > 2) screen.hover(Integer.parseInt(words[2]));
            }
            case "click" -> client.click(Integer.parseInt(words[2]), Integer.parseInt(words[3]), right ? 1 : 0);
            case "send" -> {
                class_9129 buf = new class_9129();
                for (String arg : Arrays.copyOfRange(words, 3, words.length)) {
                    if (arg.matches("-?\\d+")) buf.writeVarInt(Integer.parseInt(arg));
                    else buf.writeString(arg);
                }
                player.field_13987.receive(class_2960.method_60654(words[2]), buf);
            }
            case "show" -> System.out.println("[" + player.name + "] main hand: " + player.method_6047());
            default -> throw new IllegalArgumentException("Unknown action " + words[0]);
        }
        server.runTasks();
        view(player);
    }

    /** Prints the menu the player has open, and the client's screen if the player is the client's. */
    public static void view(class_3222 player) {
        SimpleGui menu = SimpleGui.openFor(player);
        if (menu != null) System.out.println("[" + player.name + "] " + menu);
        class_310 client = class_310.method_1551();
        if (client.connection == null || client.connection.field_14140 != player || client.field_1755 == null) return;
        System.out.println("[" + player.name + "] screen " + client.field_1755.getClass().getSimpleName() + ":");
        var drawn = client.render();
        drawn.lines.forEach(line -> System.out.println("    " + line));
        if (!drawn.fills.isEmpty()) System.out.println("    fills: " + String.join(" ", drawn.fills));
    }
}

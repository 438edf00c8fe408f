// Stand-in for Minecraft's class_310 (MinecraftClient): the one client with the mod; it boots the mods, routes keys, clicks and typing to its screen, and receives payloads.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 400;
    private static final class_310 INSTANCE = new class_310();
    private static boolean booted;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_3244 connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int mouseX = -1;
    private int mouseY = -1;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs every mod's main entrypoint, then every client entrypoint, once. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public void connect(class_3244 handler) {
        field_1724 = new class_746(handler.field_14140.name);
        connection = handler;
    }

    public void disconnect() {
        field_1724 = null;
        field_1755 = null;
        connection = null;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks; false when there were none. */
    public boolean runTasks() {
        if (tasks.isEmpty()) return false;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        return true;
    }

    /** A key goes to the open screen, else to the key bindings; then the tick ends. */
    public void pressKey(int key) {
        if (field_1755 != null) field_1755.method_25404(new class_11908(key));
        else class_304.press(key);
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    public void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        render(); // widgets take their places while drawn, as every frame does in the game
        if (field_1755 != null) field_1755.method_25402(new class_11909(x, y, button), false);
    }

    public void type(String text) {
        if (field_1755 != null) field_1755.charTyped(text);
    }

    public class_332 render() {
        class_332 context = new class_332();
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0);
        return context;
    }

    /** Decodes a payload the server sent and hands it to the client's receiver for its id. */
    @SuppressWarnings("unchecked")
    public void receive(class_2960 id, class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, buf);
        var handler = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(id);
        if (handler == null) return;
        PacketSender sender = ClientPlayNetworking::send;
        handler.receive(payload, new ClientPlayNetworking.Context() {
            public class_310 client() {
                return class_310.this;
            }

            public class_746 player() {
                return field_1724;
            }

            public PacketSender responseSender() {
                return sender;
            }
        });
    }
}

// Stand-in for Minecraft's class_3244 (ServerPlayNetworkHandler): one player's connection; payloads cross it encoded with their registered codec.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final class_3222 field_14140;
    private final MinecraftServer server;
    /** The client with the mod at the other end, or null for a vanilla client. */
    public final class_310 client;

    public class_3244(MinecraftServer server, class_3222 player, class_310 client) {
        this.server = server;
        this.field_14140 = player;
        this.client = client;
    }

    /** A player action as it arrives on the network thread; the handler moves it onto the server thread. */
    public void receive(class_2846 packet) {
        try {
            method_12066(packet);
        } catch (class_2987 queued) {
            // handled again when the server runs its tasks
        }
    }

    /** The vanilla handling of a player action: on the server thread, swapping hands swaps the held stack and the offhand. */
    public void method_12066(class_2846 packet) {
        class_2600.method_11073(packet, this, server);
        if (packet.method_12363() == class_2846.class_2847.field_12969) {
            class_1661 inv = field_14140.inventory;
            class_1799 held = inv.stacks[inv.selected];
            inv.stacks[inv.selected] = inv.stacks[class_1661.OFFHAND];
            inv.stacks[class_1661.OFFHAND] = held;
            field_14140.say("swapped hands: main hand " + inv.stacks[inv.selected] + ", offhand " + held);
        }
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void method_52396(class_2561 reason) {
        field_14140.say("disconnected: " + reason.getString());
        server.leave(field_14140);
    }

    /** Sends a payload to this player's client; a vanilla client drops custom payloads. */
    public void sendToClient(class_8710 payload) {
        class_9129 buf = PayloadTypeRegistry.playS2C().encode(payload);
        field_14140.say("<- " + payload + (client == null ? " (dropped: no client mod)" : ""));
        if (client != null) client.receive(payload.method_56479().id(), buf);
    }

    public void receiveFromClient(class_8710 payload) {
        receive(payload.method_56479().id(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** Decodes a payload the client sent and hands it to the server's receiver for its id. */
    @SuppressWarnings("unchecked")
    public void receive(class_2960 id, class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, buf);
        System.out.println("[" + field_14140.name + "] -> " + payload);
        var handler = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.RECEIVERS.get(id);
        if (handler == null) return;
        PacketSender sender = this::sendToClient;
        handler.receive(payload, new ServerPlayNetworking.Context() {
            public MinecraftServer server() {
                return server;
            }

            public class_3222 player() {
                return field_14140;
            }

            public PacketSender responseSender() {
                return sender;
            }
        });
    }
}

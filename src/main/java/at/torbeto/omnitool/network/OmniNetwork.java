/*
 * Wires up the mod's networking: registerPayloads declares codecs for two client-bound and four
 * server-bound payload types, and registerServerReceivers installs a handler for each server-bound
 * type plus a disconnect hook. A client's hello decides, by major.minor version, whether it is
 * recorded in ClientRegistry and possibly warned, or on mismatch is messaged or disconnected.
 * Open, toggle and level requests find the target stack from a hovered slot or the main hand,
 * change it through ToggleManager inside server.execute, and answer with sendSync. Players without
 * a recorded handshake can only open, and they get the Polymer screen. registerPayloads has to run
 * before any packets flow.
 */
package at.torbeto.omnitool.network;

import at.torbeto.omnitool.OmniTool;
import at.torbeto.omnitool.config.OmniToolConfig;
import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.gui.PolymerGui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

/**
 * Central network boot-strap.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Register all custom payload types with the Fabric {@link PayloadTypeRegistry}.</li>
 *   <li>Register server-side receivers for every C2S packet.</li>
 *   <li>Track which connected players have the mod via {@link ClientRegistry}.</li>
 * </ul>
 */
public final class OmniNetwork {

    // -----------------------------------------------------------------------
    // Payload type registration  (must happen before any packets flow)
    // -----------------------------------------------------------------------

    public static void registerPayloads() {
        // S2C
        PayloadTypeRegistry.playS2C().register(
                OmniPackets.HelloS2CPayload.ID,
                OmniPackets.HelloS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(
                OmniPackets.SyncPayload.ID,
                OmniPackets.SyncPayload.CODEC);

        // C2S
        PayloadTypeRegistry.playC2S().register(
                OmniPackets.HelloC2SPayload.ID,
                OmniPackets.HelloC2SPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(
                OmniPackets.OpenGuiPayload.ID,
                OmniPackets.OpenGuiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(
                OmniPackets.TogglePayload.ID,
                OmniPackets.TogglePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(
                OmniPackets.SetLevelPayload.ID,
                OmniPackets.SetLevelPayload.CODEC);

        OmniTool.LOGGER.info("OmniTool payloads registered.");
    }

    // -----------------------------------------------------------------------
    // Server-side receiver registration
    // -----------------------------------------------------------------------

    public static void registerServerReceivers() {

        // -- Handshake ------------------------------------------------------
        ServerPlayNetworking.registerGlobalReceiver(
                OmniPackets.HelloC2SPayload.ID,
                (payload, ctx) -> {
                    class_3222 player = ctx.player();
                    // Only major and minor are compared, so client 0.1.4 against server 0.1.2
                    // passes and 0.2.0 fails; a version with no dot, such as unknown, passes only
                    // against the identical string.
                    if (isCompatible(payload.version(), OmniPackets.HelloS2CPayload.CURRENT_VERSION)) {
                        ClientRegistry.markAsMod(player);
                        OmniTool.LOGGER.debug("[OmniTool] {} has the client mod version: {}.", player.method_5477().getString(), payload.version());
                        OmniToolConfig cfg = OmniToolConfig.get();
                        // The warning reaches only compatible clients whose full version string
                        // still differs, such as 0.1.4 against 0.1.2, and only when the config is
                        // loaded and versionWarning is set.
                        if (cfg != null && cfg.versionWarning && !payload.version().equals(OmniPackets.HelloS2CPayload.CURRENT_VERSION)) {
                            player.method_64398(class_2561.method_43469("msg.omnitool.version_warning", OmniPackets.HelloS2CPayload.CURRENT_VERSION)
                                    .method_27692(class_124.field_1054));
                        }
                    } else {
                        // A mismatched client is never marked, so hasMod stays false for it. With
                        // Polymer installed it only gets a message and later opens the Polymer
                        // GUI; otherwise method_52396 is called with the
                        // disconnect.version_mismatch text.
                        if (OmniTool.polymerInstalled) {
                            player.method_64398(class_2561.method_43469("msg.omnitool.wrong_version", OmniPackets.HelloS2CPayload.CURRENT_VERSION)
                                    .method_27692(class_124.field_1061));
                        } else {
                            player.field_13987.method_52396(class_2561.method_43469("msg.omnitool.disconnect.version_mismatch", OmniPackets.HelloS2CPayload.CURRENT_VERSION)
                                    .method_27692(class_124.field_1061));
                        }
                    }

                });

        // -- Open GUI -------------------------------------------------------
        ServerPlayNetworking.registerGlobalReceiver(
                OmniPackets.OpenGuiPayload.ID,
                (payload, ctx) -> {
                    class_3222 player = ctx.player();
                    // The registry access is fetched before the execute() hop and captured for the
                    // conflict resolution inside it.
                    class_5455 reg = ctx.server().method_30611();
                    ctx.server().execute(() -> {
                        // Use the slot the player is hovering over, fall back to MAINHAND
                        int requestedSlot = payload.hoveredSlot();
                        class_1799 stack;
                        // A hovered index counts only if it lies inside the open handler's slot
                        // list and that handler is a class_1723. NO_SLOT (-1), an out-of-range
                        // index or any other open screen falls back to method_6047, and so does an
                        // in-range slot whose method_7681 is false, e.g. index 5 on an empty slot.
                        if (requestedSlot >= 0 && requestedSlot < player.field_7512.field_7761.size()
                                && player.field_7512 instanceof class_1723) {
                            class_1735 slot = player.field_7512.method_7611(requestedSlot);
                            stack = (slot != null && slot.method_7681())
                                    ? slot.method_7677()
                                    : player.method_6047();
                        } else {
                            stack = player.method_6047();
                        }

                        // An item with no enchantments gets the no_enchantments text with the true
                        // flag, and no GUI or sync follows.
                        if (ToggleManager.getAllEnchantments(stack).isEmpty()) {
                            player.method_7353(
                                    class_2561.method_43471("gui.omnitool.no_enchantments"), true);
                            return;
                        }
                        // Conflicts are resolved before anything is shown, so the first sync or
                        // Polymer screen already reflects the resolved on/off set.
                        ToggleManager.resolveInitialConflicts(stack, reg);

                        player.method_31548().method_5431();
                        // Open does not require the handshake, unlike toggle and level. A
                        // handshake client gets a SyncPayload carrying requestedSlot, which may be
                        // -1 or an index that fell back to the main hand.
                        if (ClientRegistry.hasMod(player)) {
                            sendSync(player, stack, requestedSlot);
                        } else {
                            PolymerGui.open(player, stack);
                        }
                    });
                });

        // -- Toggle enchantment ---------------------------------------------
        ServerPlayNetworking.registerGlobalReceiver(
                OmniPackets.TogglePayload.ID,
                (payload, ctx) -> {
                    class_3222 player = ctx.player();
                    ctx.server().execute(() -> {
                        // Toggle packets from players not in ClientRegistry are dropped without a
                        // reply.
                        if (!ClientRegistry.hasMod(player)) return;
                        int requestedSlot = payload.hoveredSlot();
                        class_1799 stack;
                        // As in the open-GUI handler, the index is used only inside a class_1723's
                        // slot list, so the stack changed is the one the GUI shows.
                        if (requestedSlot >= 0 && requestedSlot < player.field_7512.field_7761.size()
                                && player.field_7512 instanceof class_1723) {
                            class_1735 slot = player.field_7512.field_7761.get(requestedSlot);
                            stack = (slot != null && slot.method_7681())
                                    ? slot.method_7677()
                                    : player.method_6047();
                        } else {
                            stack = player.method_6047();
                        }
                        // An empty target stack ends the request with no change and no sync.
                        if (stack.method_7960()) return;
                        class_5455.class_6890 reg = ctx.server().method_30611();
                        String enchId = payload.enchantmentId();
                        // The current state picks the path: an active id is switched off through
                        // toggle, and an inactive one is switched on through
                        // enableWithConflictResolution. Conflicts are therefore handled only when
                        // enabling.
                        if (ToggleManager.isActive(stack, enchId)) {
                            // Was ON  → disable.
                            ToggleManager.toggle(stack, enchId, reg);
                        } else {
                            // Was OFF → enable.
                            ToggleManager.enableWithConflictResolution(stack, enchId, reg);
                        }
                        player.method_31548().method_5431();
                        // The reply echoes requestedSlot as sent, even when the server fell back
                        // to the main hand.
                        sendSync(player, stack, requestedSlot);
                    });
                });

        // -- Set level -------------------------------------------------------
        ServerPlayNetworking.registerGlobalReceiver(
                OmniPackets.SetLevelPayload.ID,
                (payload, ctx) -> {
                    class_3222 player = ctx.player();
                    ctx.server().execute(() -> {
                        // Uses the same handshake gate, slot resolution and empty-stack exit as
                        // the toggle handler. cycleLevel makes the whole level change, and this
                        // handler only picks the stack and resyncs afterwards.
                        if (!ClientRegistry.hasMod(player)) return;
                        int requestedSlot = payload.hoveredSlot();
                        class_1799 stack;
                        if (requestedSlot >= 0 && requestedSlot < player.field_7512.field_7761.size()
                                && player.field_7512 instanceof class_1723) {
                            class_1735 slot = player.field_7512.field_7761.get(requestedSlot);
                            stack = (slot != null && slot.method_7681())
                                    ? slot.method_7677()
                                    : player.method_6047();
                        } else {
                            stack = player.method_6047();
                        }
                        if (stack.method_7960()) return;
                        class_5455.class_6890 reg = ctx.server().method_30611();
                        ToggleManager.cycleLevel(stack, payload.enchantmentId(), reg);
                        player.method_31548().method_5431();
                        sendSync(player, stack, requestedSlot);
                    });
                });

        // -- Clean up on disconnect -----------------------------------------
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                ClientRegistry.remove(handler.method_32311()));

        OmniTool.LOGGER.info("OmniTool server receivers registered.");
    }

    // -----------------------------------------------------------------------
    // Server → Client: sync enchantment states
    // -----------------------------------------------------------------------

    public static void sendSync(class_3222 player, class_1799 stack, int slotIndex) {
        // A map from each enchantment id to its current level; any id that is also in disabled is
        // sent with active false.
        Map<String, Integer> all      = ToggleManager.getAllEnchantments(stack);
        Set<String> disabled = ToggleManager.getDisabled(stack);

        player.method_56673();

        List<OmniPackets.SyncPayload.Entry> entries = new ArrayList<>();
        // The payload has one entry per id in all, in that map's iteration order, with maxLevel
        // looked up per id. A stack with three enchantments yields three entries, and an empty map
        // still sends an empty list.
        all.forEach((id, level) -> {
            int maxLevel = ToggleManager.getMaxLevel(stack, id);
            entries.add(new OmniPackets.SyncPayload.Entry(id, level, maxLevel, !disabled.contains(id)));
        });

        ServerPlayNetworking.send(player, new OmniPackets.SyncPayload(entries, slotIndex));
    }

    private OmniNetwork() {}

    /**
     * Versions are compatible only if major and minor fabric.mod.json versions match (0.1.x can only connect to 0.1.x).
     */
    public static boolean isCompatible(String clientVersion, String serverVersion) {
        // one of the versions is missing
        if (clientVersion == null || serverVersion == null) {
            // Missing versions never match, even when both are null.
            return false;
        }

        // split all versions into its parts. (1.2.3 -> [1, 2, 3], ...)
        String[] cParts = clientVersion.split("\\.");
        // Splitting uses a regex dot, so 1.2.3 gives [1, 2, 3] and unknown gives a single part.
        String[] sParts = serverVersion.split("\\.");

        // if a version has no minor part -> the versions are compared directly
        if (cParts.length < 2 || sParts.length < 2) return clientVersion.equals(serverVersion);

        // major and minor version have to match
        boolean majorMatch = cParts[0].equals(sParts[0]);
        // suffixes like -alpha and -beta are ignored, only x.y must match
        String cMinor = cParts[1].split("-")[0];
        // Only the text before the first hyphen counts, so 0.1-beta and 0.1.5 both give minor 1
        // and match. Patch parts are never read, while 1.2.0 against 1.3.0 fails on the minor
        // part.
        String sMinor = sParts[1].split("-")[0];
        boolean minorMatch = cMinor.equals(sMinor);

        return majorMatch && minorMatch;
    }
}

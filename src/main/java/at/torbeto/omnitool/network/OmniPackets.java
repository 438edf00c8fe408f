package at.torbeto.omnitool.network;

import at.torbeto.omnitool.OmniTool;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * All network payloads for OmniTool.
 *
 * <p>Both client-bound (S2C) and server-bound (C2S) payloads are declared
 * here as Java records implementing {@link class_8710}.
 */
public final class OmniPackets {

    // =========================================================================
    // Client → Server
    // =========================================================================

    /**
     * Server-bound: handshake to confirm Client has the mod, carrying its version.
     */
    public record HelloC2SPayload(String version) implements class_8710 {

        /**
         * The server-bound hello uses path "hello_ack", which is distinct from the client-bound
         * "hello". Both sides must agree on each path.
         */
        public static final class_8710.class_9154<HelloC2SPayload> ID =
                new class_8710.class_9154<>(OmniTool.id("hello_ack"));

        /**
         * The only field is the version string that isCompatible checks on the server.
         */
        public static final class_9139<class_2540, HelloC2SPayload> CODEC =
                class_9139.method_56434(
                        class_9135.field_48554, HelloC2SPayload::version,
                        HelloC2SPayload::new);

        /**
         * This returns the ID that OmniNetwork registers with this record's CODEC.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }


    /**
     * Server-bound: player requested the enchantment GUI for the hovered slot or held item.
     * Server responds with a {@link SyncPayload} carrying the current
     * enchantment list.
     */
    public record OpenGuiPayload(int hoveredSlot) implements class_8710 {

        /** Special value: no specific slot known. */
        public static final int NO_SLOT = -1;

        public static final class_8710.class_9154<OpenGuiPayload> ID =
                new class_8710.class_9154<>(OmniTool.id("open_gui"));

        /**
         * hoveredSlot may be NO_SLOT or any other index. The server falls back to method_6047 for
         * anything outside the open handler's slots.
         */
        public static final class_9139<class_2540, OpenGuiPayload> CODEC =
                class_9139.method_56434(
                        class_9135.field_48550, OpenGuiPayload::hoveredSlot,
                        OpenGuiPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Server-bound: player toggled an enchantment on/off via the Mod GUI.
     * The server applies the change and resyncs.
     */
    public record TogglePayload(String enchantmentId, int hoveredSlot) implements class_8710 {

        public static final class_8710.class_9154<TogglePayload> ID =
                new class_8710.class_9154<>(OmniTool.id("toggle"));

        /**
         * Field order in the codec (enchantmentId, then hoveredSlot) is the wire order. The client
         * must encode in the same order.
         */
        public static final class_9139<class_2540, TogglePayload> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, TogglePayload::enchantmentId,
                        class_9135.field_48550, TogglePayload::hoveredSlot,
                        TogglePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Server-bound: player cycled the level of an enchantment via the Mod GUI.
     * The server applies the change and resyncs.
     */
    public record SetLevelPayload(String enchantmentId, int hoveredSlot) implements class_8710 {

        public static final class_8710.class_9154<SetLevelPayload> ID =
                new class_8710.class_9154<>(OmniTool.id("set_level"));

        /**
         * This has the same layout as TogglePayload, but under its own ID, so the server can tell
         * a level cycle from a toggle.
         */
        public static final class_9139<class_2540, SetLevelPayload> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, SetLevelPayload::enchantmentId,
                        class_9135.field_48550, SetLevelPayload::hoveredSlot,
                        SetLevelPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // =========================================================================
    // Server → Client
    // =========================================================================

    /**
     * Announces to the Client that the server also has the mod.
     */
    public record HelloS2CPayload(String version) implements class_8710 {
        /**
         * This is resolved once, when the class loads, from the "omnitool" mod metadata. It falls
         * back to "unknown" if that container is absent.
         */
        public static final String CURRENT_VERSION = FabricLoader.getInstance().getModContainer("omnitool")
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse("unknown");

        public static final class_8710.class_9154<HelloS2CPayload> ID =
                new class_8710.class_9154<>(OmniTool.id("hello"));

        public static final class_9139<class_2540, HelloS2CPayload> CODEC =
                class_9139.method_56434(
                        class_9135.field_48554, HelloS2CPayload::version,
                        HelloS2CPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Full enchantment state of the selected item.
     *
     * <p>Each entry carries enchantment id, current level, max level, and whether
     * it is currently active (not disabled).
     */
    public record SyncPayload(
            List<Entry> entries,
            int slotIndex
    ) implements class_8710 {

        // ----- Sub-record ---------------------------------------------------

        public record Entry(
                String id,
                int level,
                int maxLevel,
                boolean active
        ) {}

        // ----- Channel type -------------------------------------------------
        public static final class_8710.class_9154<SyncPayload> ID =
                new class_8710.class_9154<>(OmniTool.id("sync"));

        // ----- Codec --------------------------------------------------------
        private static final class_9139<class_2540, Entry> ENTRY_CODEC =
                class_9139.method_56905(
                        class_9135.field_48554,  Entry::id,
                        class_9135.field_49675,  Entry::level,
                        class_9135.field_49675,  Entry::maxLevel,
                        class_9135.field_48547,  Entry::active,
                        Entry::new);

        /**
         * Entries are written as a list using ENTRY_CODEC's field order (id, level, maxLevel,
         * active), followed by slotIndex. Reordering any field breaks decoding on clients.
         */
        public static final class_9139<class_2540, SyncPayload> CODEC =
                class_9139.method_56435(
                        ENTRY_CODEC.method_56433(class_9135.method_56363()), SyncPayload::entries,
                        class_9135.field_48550, SyncPayload::slotIndex,
                        SyncPayload::new);

        /**
         * This must return the same ID that OmniNetwork registers for client-bound sync payloads.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    private OmniPackets() {}
}

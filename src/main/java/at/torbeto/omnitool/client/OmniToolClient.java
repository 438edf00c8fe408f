package at.torbeto.omnitool.client;

import at.torbeto.omnitool.OmniTool;
import at.torbeto.omnitool.client.gui.OmniScreen;
import at.torbeto.omnitool.network.OmniPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_437;

/**
 * Client-side entry point.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Register the HELLO S2C receiver that completes the version handshake</li>
 *   <li>Register the SYNC S2C receiver that opens / refreshes the GUI screen</li>
 *   <li>Register the {@code X} keybind and its client-tick listener</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class OmniToolClient implements ClientModInitializer {

	/** The key that opens the GUI ({@code X} by default). */
	public static class_304 openGuiKey;

	@Override
	public void onInitializeClient() {
		// Global receivers are registered once at client init and stay in place for every server
		// the client joins.
		registerHandshakeHandler();
		registerSyncHandler();
		registerKeybind();

		OmniTool.LOGGER.info("OmniTool client ready.");
	}

	/**
	 * Handles the HELLO version handshake.
	 *
	 * <p>When a client connects to a server it receives a {@code HelloS2CPayload}.
	 * We respond with a {@code HelloC2SPayload} containing our mod version.
	 *
	 * <p>No visible change occurs on the client — the handshake is silent.
	 */
	private void registerHandshakeHandler() {
		// The reply reuses HelloS2CPayload.CURRENT_VERSION, so both sides report the same constant
		// from one build.
		ClientPlayNetworking.registerGlobalReceiver(
			OmniPackets.HelloS2CPayload.ID,
			(payload, ctx) -> {
				// Send our version back to the server
				ctx.responseSender().sendPacket(
					new OmniPackets.HelloC2SPayload(OmniPackets.HelloS2CPayload.CURRENT_VERSION)
				);
				OmniTool.LOGGER.debug("[OmniTool] Handshake complete with server.");
			}
		);
	}

	/**
	 * Handles the SYNC S2C payload.
	 *
	 * <p>Receives the list of enchantments for the given slot.
	 * If the currently open screen is already an {@link OmniScreen}
	 * the {@link OmniScreen#updateEntries} method refreshes the list in-place.
	 * Otherwise a new screen is opened.
	 */
	private void registerSyncHandler() {
		ClientPlayNetworking.registerGlobalReceiver(
			OmniPackets.SyncPayload.ID,
			(payload, ctx) -> {
				// Must run on the client main thread
				ctx.client().execute(() -> {
					// The current screen is read inside execute, so it is never checked off the
					// client thread.
					class_437 currentScreen = ctx.client().field_1755;
					// An already open OmniScreen keeps its search text and its original slotIndex;
					// this branch ignores payload.slotIndex().
					if (currentScreen instanceof OmniScreen screen) {
						// Already open: refresh the list with the new data
						screen.updateEntries(payload.entries());
					} else {
						// Open a fresh screen; use the current screen as the "return" target
						// currentScreen is null when no screen was open at the time the payload arrived.
						ctx.client().method_1507(new OmniScreen(payload.entries(), payload.slotIndex(), currentScreen));
					}
				});
			}
		);
	}

	/**
	 * Registers the {@code X} keybind in the mod's own category and hooks it into
	 * the end-of-tick event.
	 *
	 * <p>When pressed the client sends an {@code OpenGuiPayload} with slot index {@code -1}.
	 * The server sends back a {@code SyncPayload}, which {@link #registerSyncHandler()} handles.
	 */
	private void registerKeybind() {
		// The returned binding is kept in openGuiKey so the tick listener can poll it.
		openGuiKey = KeyBindingHelper.registerKeyBinding(
			new class_304(
				"key." + OmniTool.MOD_ID + ".open_gui", // translation key
				class_3675.class_307.field_1668,
				org.lwjgl.glfw.GLFW.GLFW_KEY_X,           // default: X
				class_304.class_11900.method_74698(OmniTool.id("key_binds"))
			)
		);

		// Poll the key every client tick; each press is consumed when read
		ClientTickEvents.END_CLIENT_TICK
			.register(client -> {
				// Looping drains every press queued since the last tick, so quick repeated presses
				// each send one request.
				while (openGuiKey.method_1436()) {
					// Presses made while client.field_1724 is unset are still consumed but send
					// nothing.
					if (client.field_1724 != null) {
						// Send OpenGui request to the server; server will respond with SyncPayload
						ClientPlayNetworking.send(new OmniPackets.OpenGuiPayload(OmniPackets.OpenGuiPayload.NO_SLOT));
					}
				}
			});
	}
}

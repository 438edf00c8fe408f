package at.torbeto.omnitool;

import at.torbeto.omnitool.command.ModCommands;
import at.torbeto.omnitool.config.OmniToolConfig;
import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.network.OmniNetwork;
import at.torbeto.omnitool.network.OmniPackets;
import at.torbeto.omnitool.util.ServerHolder;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point shared between client and server.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Register custom network payload types (both sides must do this)</li>
 *   <li>Register the mod's commands on the logical server</li>
 *   <li>Register the listener that advertises the mod version to joining clients</li>
 *   <li>Expose a shared {@link #id(String)} helper and the mod identifier constant</li>
 * </ul>
 *
 * <p>Client-side registrations (key binding, GUI) live in
 * {@link at.torbeto.omnitool.client.OmniToolClient}.
 */
public class OmniTool implements ModInitializer {

	/**
	 * The mod's namespace identifier.
	 */
	public static final String MOD_ID = "omnitool";

	/** Logger available anywhere on both sides; obtain it via {@code OmniTool.LOGGER}. */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * {@code true} when the {@code polymer-bundled} mod is loaded in this instance.
	 */
	public static boolean polymerInstalled = false;

	/**
	 * Payload types are registered before the receivers and the JOIN sender below, which send and
	 * receive those types.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("OmniTool initializing...");

		// Check if the Polymer Bundled mod is available in this instance.
		// When present, our resource pack is injected into the client.
		polymerInstalled = FabricLoader.getInstance().isModLoaded("polymer-bundled");

		// Register custom payload types — must be done before any network code runs
		OmniNetwork.registerPayloads();

		// Register the server-side C2S receivers
		OmniNetwork.registerServerReceivers();

		// Load user config
		OmniToolConfig.load();

		// Register server-side toggle state manager
		ToggleManager.register();

		// Store server reference, and load conflict groups now that the registry is available
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// The server stays stored only between SERVER_STARTED and SERVER_STOPPED, so callers
			// outside that window must not assume one is set.
			ServerHolder.set(server);
			// onInitialize runs before any server exists, so conflict groups can only be read once
			// a started server provides its registries.
			ToggleManager.loadConflictGroupsFromRegistry(server.method_30611());
		});
		// Clearing on stop keeps a stopped server from staying stored after its session ends.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> ServerHolder.clear());

		// Register the mod's commands
		CommandRegistrationCallback.EVENT.register(new ModCommands());

		// Send our version to every player who connects — the client answers with its own hello
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
			sender.sendPacket(new OmniPackets.HelloS2CPayload(OmniPackets.HelloS2CPayload.CURRENT_VERSION))
		);

		// Inject our resource pack and mark it as required.
		if (polymerInstalled) {
			// The polymerInstalled guard keeps these Polymer calls from running when
			// polymer-bundled is not loaded.
			PolymerResourcePackUtils.addModAssets(MOD_ID);
			PolymerResourcePackUtils.markAsRequired();
		}

		LOGGER.info("OmniTool ready.");
	}

	/**
	 * Convenience factory for namespaced {@link class_2960}s under this mod's namespace.
	 *
	 * @param name the path component, e.g. {@code "main"} → {@code "omnitool:main"}
	 */
	public static class_2960 id(String name) {
		// The namespace is always MOD_ID; e.g. id("key_binds") pairs "omnitool" with "key_binds",
		// as the keybind category below does.
		return class_2960.method_60655(MOD_ID, name);
	}
}

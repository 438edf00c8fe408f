/*
 * With Polymer present, the mod's assets go into a required pack. An incompatible client is warned
 * but not disconnected, is not registered as having the mod, and gets the server menu when it asks
 * to open the screen.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.network.ClientRegistry;
import at.torbeto.omnitool.network.OmniPackets;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;
import eu.pb4.sgui.api.gui.SimpleGui;

import java.util.Set;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Runs in its own JVM with the Polymer stand-in's fabric.mod.json on the class path. */
class PolymerTest extends HostTest {

    @Test
    void assetsGoIntoTheRequiredPackAndAnIncompatibleClientIsWarnedAndGetsTheMenu() {
        assertEquals(Set.of("omnitool"), PolymerResourcePackUtils.MOD_ASSETS);
        assertTrue(PolymerResourcePackUtils.required);

        class_3222 old = join("old", false);
        server.give(old, "bow", "power", "5");
        // 0.9.0 differs from 1.0.0 in major and minor, yet here the player stays on the server
        // after only a chat warning.
        old.field_13987.receiveFromClient(new OmniPackets.HelloC2SPayload("0.9.0"));
        assertTrue(old.log.get(old.log.size() - 1).startsWith("chat: Your OmniTool client does not fit the server's version 1.0.0"));
        assertFalse(ClientRegistry.hasMod(old));
        assertTrue(server.method_3760().players.contains(old));

        // The open request for slot -1 shows the held bow in the server menu.
        old.field_13987.receiveFromClient(new OmniPackets.OpenGuiPayload(-1));
        server.runTasks();
        assertTrue(SimpleGui.openFor(old).toString().contains("0: minecraft:enchanted_book \"§aPower\""));
    }
}

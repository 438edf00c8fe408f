/*
 * Tests the version handshake. On join the server sends its version, a client with the mod answers
 * and is recorded in ClientRegistry until it leaves, and each answer is checked for compatibility.
 * Only the major and minor numbers must match: a differing patch gets a chat warning while
 * versionWarning is on, and a differing minor or major disconnects the player.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.network.ClientRegistry;
import at.torbeto.omnitool.network.OmniNetwork;
import at.torbeto.omnitool.network.OmniPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class HandshakeTest extends HostTest {

    @Test
    void clientWithTheModAnswersTheHelloAndIsForgottenOnLeaving() {
        class_3222 alice = join("alice", true);
        class_3222 bob = join("bob", false);
        // The first log entry is the server's hello; "<-" marks it as received by the player.
        assertEquals("<- HelloS2CPayload[version=1.0.0]", alice.log.get(0));
        assertTrue(ClientRegistry.hasMod(alice));
        assertFalse(ClientRegistry.hasMod(bob));
        server.leave(alice);
        assertFalse(ClientRegistry.hasMod(alice));
    }

    @Test
    void differingVersionIsWarnedWhileVersionWarningIsOnAndAnIncompatibleOneDisconnected() throws Exception {
        class_3222 alice = join("alice", true);
        // 1.0.7 shares 1.0 with the server, so it is compatible but different, which only warns.
        ClientPlayNetworking.send(new OmniPackets.HelloC2SPayload("1.0.7"));
        server.runTasks();
        assertEquals("chat: Your OmniTool client differs from the server's version 1.0.0; please update it.", alice.log.get(alice.log.size() - 1));

        reloadWith("{\"versionWarning\": false}");
        int seen = alice.log.size();
        ClientPlayNetworking.send(new OmniPackets.HelloC2SPayload("1.0.8"));
        assertEquals(seen, alice.log.size());

        // 1.1.0 differs in its minor number, so the player is disconnected even with warnings
        // turned off.
        ClientPlayNetworking.send(new OmniPackets.HelloC2SPayload("1.1.0"));
        assertEquals("disconnected: OmniTool version mismatch: the server needs 1.0.0.", alice.log.get(alice.log.size() - 1));
        assertFalse(server.method_3760().players.contains(alice));
    }

    @Test
    void onlyMajorAndMinorMustMatch() {
        assertTrue(OmniNetwork.isCompatible("1.0.9", "1.0.0"));
        // Dropping the text from '-' onward leaves "1.0", which equals the 1.0 taken from "1.0.3".
        assertTrue(OmniNetwork.isCompatible("1.0-beta.2", "1.0.3"), "a suffix after '-' is ignored");
        assertFalse(OmniNetwork.isCompatible("1.1.0", "1.0.0"));
        assertFalse(OmniNetwork.isCompatible("2.0.0", "1.0.0"));
        assertFalse(OmniNetwork.isCompatible(null, "1.0.0"));
        assertTrue(OmniNetwork.isCompatible("unknown", "unknown"), "one-part versions are compared whole");
        // A one-part and a two-part version never match.
        assertFalse(OmniNetwork.isCompatible("1", "1.0"));
    }
}

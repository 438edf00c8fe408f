/*
 * Checks the mod's wiring. It covers the protocol version, the handler methods that mixins add to
 * four classes, the registered key binding, and ServerHolder holding the server until the server
 * stops. It also checks that no pack data is touched when Polymer is absent, and that the
 * data-generation entrypoint adds exactly one pack.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.client.OmniToolClient;
import at.torbeto.omnitool.network.OmniPackets;
import at.torbeto.omnitool.util.ServerHolder;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;

import java.util.Arrays;
import java.util.Map;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_304;
import net.minecraft.class_3244;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {

    @Test
    void modLoadsFromFabricModJsonWithItsFourMixinsWoven() {
        assertEquals("1.0.0", OmniPackets.HelloS2CPayload.CURRENT_VERSION);
        Map<Class<?>, String> handlers = Map.of(class_1887.class, "omnitool$allowAll", class_1799.class, "omnitool$onSet",
                class_3244.class, "onItemSwapKeyPress", class_465.class, "omnitool$keyPressed");
        handlers.forEach((target, handler) -> assertTrue(
                Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith(handler)), target + " is not woven"));
        assertTrue(class_304.ALL.contains(OmniToolClient.openGuiKey));
        assertSame(server, ServerHolder.get());
        server.stop();
        // Stopping the server clears the holder.
        assertNull(ServerHolder.get());
    }

    @Test
    void withoutPolymerNoPackIsTouched() {
        assertFalse(FabricLoader.getInstance().isModLoaded("polymer-bundled"));
        // Without Polymer loaded, no assets are registered and the pack is not marked as required.
        assertTrue(PolymerResourcePackUtils.MOD_ASSETS.isEmpty());
        assertFalse(PolymerResourcePackUtils.required);
    }

    @Test
    void dataRunCreatesItsPackAndWritesNothing() {
        FabricDataGenerator generator = new FabricDataGenerator();
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(e -> e.onInitializeDataGenerator(generator));
        assertEquals(1, generator.packs.size());
        // run returning 0 is what this test treats as nothing written.
        assertEquals(0, generator.run());
    }
}

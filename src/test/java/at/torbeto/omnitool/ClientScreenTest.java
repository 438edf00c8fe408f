/*
 * Tests the enchantment screen that the X key opens for a player with the client mod. Each test
 * presses keys or clicks at screen coordinates, lets the server run its queued tasks, and then
 * reads either the rendered screen text or the item's data. A click at x 100 lands on a row's
 * toggle and one at x 300 on its level button. The stored helper reads the levels kept for
 * disabled enchantments.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.client.gui.OmniScreen;
import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.network.OmniPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_465;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rows start at y 56 and are 26 high; a toggle sits at x 40, a level button at x 294, Close at (160, 372). */
class ClientScreenTest extends HostTest {

    class_3222 alice;

    @BeforeEach
    void joinWithTheClientMod() {
        // The true flag makes alice answer the server's hello, so she counts as having the client
        // mod and X opens this screen rather than the server menu.
        alice = join("alice", true);
    }

    @Test
    void xOnTheHeldItemListsEveryEnchantmentOrSaysThereIsNone() {
        // With an empty hand, X only logs an action-bar message and opens no screen. Each check
        // reads the last log entry because messages are appended.
        press('x');
        assertEquals("action bar: This item has no enchantments", alice.log.get(alice.log.size() - 1));
        assertNull(client.field_1755);

        // give takes an item id followed by enchantment id and level pairs. Fortune and silk touch
        // conflict, so silk touch starts disabled.
        server.give(alice, "diamond_pickaxe", "fortune", "3", "silk_touch", "1", "mending", "1");
        press('x');
        assertInstanceOf(OmniScreen.class, client.field_1755);
        String screen = screen();
        // Text sits 3 below the row top, so the rows starting at 56, 82 and 108 read at y 59, 85
        // and 111. §a with a check mark marks an active row, and §c with a stop sign marks a
        // disabled one.
        assertTrue(screen.contains("40, 59 [§a✅  Fortune III]") && screen.contains("294, 59 [Lv III/III]"), screen);
        assertTrue(screen.contains("40, 85 [§a✅  Mending I]") && screen.contains("40,111 [§c⛔  Silk Touch I]"), screen);
        assertFalse(screen.contains("Lv I/I"), "single-level enchantments get no level button");
    }

    @Test
    void xOverAHoveredInventorySlotUsesThatStackAndClosesBackToTheInventory() {
        // The stick is given first and stays in the hand and has no enchantments, so Power V can
        // only come from the hovered slot 37.
        server.give(alice, "stick");
        server.give(alice, "bow", "power", "5");
        class_465<?> inventory = new class_465<>(alice.playerScreenHandler, class_2561.method_43471("container.inventory"));
        client.method_1507(inventory);
        inventory.hover(37);
        press('x');
        assertTrue(alice.log.get(alice.log.size() - 1).endsWith("slotIndex=37]"));
        assertTrue(screen().contains("Power V"));
        // This click falls on the Close button, which returns to the very inventory screen that
        // was open before.
        click(200, 380, 0);
        assertSame(inventory, client.field_1755);
    }

    @Test
    void openRequestFallsBackToTheMainHandForAnEmptySlotOrAnotherHandlerAndSoDoItsChanges() {
        class_1799 pickaxe = server.give(alice, "diamond_pickaxe", "fortune", "3");
        class_1799 sword = server.give(alice, "diamond_sword", "sharpness", "5");
        // Slot 20 is empty, so the request falls back to the pickaxe in the main hand.
        ClientPlayNetworking.send(new OmniPackets.OpenGuiPayload(20));
        server.runTasks();
        assertTrue(screen().contains("Fortune III"));

        client.method_1507(null);
        alice.field_7512 = new class_1703();
        // The new handler's slot 0 holds the sword, yet both the open request and the later clicks
        // still act on the held pickaxe.
        alice.field_7512.field_7761.add(new class_1735(new class_1799[] {sword}, 0));
        ClientPlayNetworking.send(new OmniPackets.OpenGuiPayload(0));
        server.runTasks();
        assertTrue(screen().contains("Fortune III"));
        // The level button turns Fortune from 3, its maximum, around to 1, and the toggle then
        // disables it, so the stored level is 1.
        click(300, 64, 0);
        click(100, 64, 0);
        assertEquals("{minecraft:fortune=1}", stored(pickaxe));
        assertEquals(5, ToggleManager.levelInComponent(sword, "minecraft:sharpness"));
    }

    @Test
    void toggleDisablesOrEnablesWithConflictsAndRefreshesInPlaceKeepingTheSearch() {
        class_1799 pickaxe = server.give(alice, "diamond_pickaxe", "fortune", "3", "silk_touch", "1");
        press('x');
        OmniScreen screen = (OmniScreen) client.field_1755;
        // The filter leaves only Silk Touch, which moves to the top row, so y 64 hits its toggle.
        // Enabling it disables its rival, Fortune.
        client.type("silk");
        click(100, 64, 0);
        assertSame(screen, client.field_1755);
        assertTrue(screen().contains("40, 59 [§a✅  Silk Touch I]") && screen().contains("1 results"), screen());
        assertFalse(ToggleManager.isActive(pickaxe, "minecraft:fortune"));

        click(100, 64, 0);
        assertTrue(screen().contains("[§c⛔  Silk Touch I]"));
        assertEquals("{minecraft:fortune=3, minecraft:silk_touch=1}", stored(pickaxe));
    }

    @Test
    void levelButtonCyclesUpToTheRememberedMaxAndWraps() {
        class_1799 pickaxe = server.give(alice, "diamond_pickaxe", "efficiency", "3");
        press('x');
        // Starting at 3 with a remembered maximum of 3, the button goes 1, 2, 3 and then wraps
        // back to 1.
        for (int expected : new int[] {1, 2, 3, 1}) {
            click(300, 64, 0);
            assertEquals(expected, ToggleManager.levelInComponent(pickaxe, "minecraft:efficiency"));
        }
        assertTrue(pickaxe.method_58694(class_9334.field_49628).toString().contains("max_level={minecraft:efficiency=3}"));

        click(100, 64, 0);
        // The level button also works on a disabled entry, raising its stored level from 1 to 2.
        click(300, 64, 0);
        assertEquals("{minecraft:efficiency=2}", stored(pickaxe));
    }

    @Test
    void searchFiltersByDisplayNameAndEscClearsThenCloses() {
        server.give(alice, "diamond_sword", "sharpness", "5", "fire_aspect", "2", "looting", "3");
        press('x');
        client.type("fire a");
        assertTrue(screen().contains("Fire Aspect II") && screen().contains("1 results"));
        assertFalse(screen().contains("Looting"));
        // 256 is the GLFW Escape key. While a search is typed, Escape clears the search instead of
        // closing the screen.
        client.pressKey(256);
        assertTrue(screen().contains("Looting III") && !screen().contains("results"));
        client.type("minecraft");
        assertTrue(screen().contains("0 results"), "the namespace is not part of the display name");
        client.pressKey(256);
        client.pressKey(256);
        assertNull(client.field_1755);
    }

    /**
     * orElseThrow fails the test when the omnitool or stored compound is missing.
     */
    static String stored(class_1799 stack) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        return data.method_57461().method_10562("omnitool").orElseThrow().method_10562("stored").orElseThrow().toString();
    }
}

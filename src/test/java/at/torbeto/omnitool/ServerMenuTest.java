/*
 * Tests the server-side chest menu for players without the client mod. Sneaking while swapping
 * hands opens it on the server thread. Each enchantment gets a slot with a green or red name and
 * lore giving its state and level. Slot 18 summarizes the item, 19 searches through an anvil
 * input, 24 and 25 page, and 26 closes. Left click toggles an enchantment, right click cycles its
 * level. The tests also cover conflict handling when items are given, curse protection, and who
 * may run the reload command.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.network.OmniPackets;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.gui.AnvilInputGui;
import eu.pb4.sgui.api.gui.SimpleGui;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2846;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerMenuTest extends HostTest {

    class_3222 bob;

    @BeforeEach
    void joinWithoutTheClientMod() {
        bob = join("bob", false);
    }

    /**
     * Sends the action packet the tests use as the swap-hands key, with sneaking set first, then
     * runs the tasks the menu opening waits for.
     */
    void swap(class_3222 player, boolean sneaking) {
        player.sneaking = sneaking;
        player.field_13987.receive(new class_2846(class_2846.class_2847.field_12969));
        server.runTasks();
    }

    String menu() {
        // Fails with a NullPointerException when no menu is open.
        return SimpleGui.openFor(bob).toString();
    }

    void slot(int index, ClickType type) {
        SimpleGui.openFor(bob).click(index, type);
    }

    @Test
    void sneakSwapOpensTheMenuInsteadOfSwappingOnlyForPlayersWithoutTheClientMod() {
        class_1799 sword = server.give(bob, "diamond_sword", "sharpness", "5", "smite", "3");
        bob.sneaking = true;
        bob.field_13987.receive(new class_2846(class_2846.class_2847.field_12969));
        assertNull(SimpleGui.openFor(bob), "the menu opens on the server thread, not as the packet arrives");
        server.runTasks();
        // The sneak-swap is swallowed: the sword stays in the main hand.
        assertSame(sword, bob.method_6047());
        // Sharpness and Smite conflict, so the second is disabled. The item summary in slot 18
        // counts 2 enchantments with 1 disabled.
        assertTrue(menu().startsWith("menu \"OmniTool - page 1/1\"\n  0: minecraft:enchanted_book \"§aSharpness\" | Active | Level V"), menu());
        assertTrue(menu().contains("1: minecraft:book \"§cSmite\" | Disabled | Level III")
                && menu().contains("18: minecraft:diamond_sword \"Tool\" | Enchantments: 2 | Disabled: 1 | Page 1 of 1"), menu());
        slot(26, ClickType.MOUSE_LEFT);
        assertNull(SimpleGui.openFor(bob));

        // Without sneaking, the swap goes ahead and empties the main hand.
        swap(bob, false);
        assertTrue(bob.method_6047().method_7960());
        swap(bob, true);
        // The message is second to last because another entry is logged after it. The swap still
        // runs, bringing the sword back.
        assertEquals("action bar: This item has no enchantments", bob.log.get(bob.log.size() - 2));
        assertSame(sword, bob.method_6047(), "the swap goes on");

        class_3222 alice = join("alice", true);
        server.give(alice, "bow", "power", "5");
        // alice has the client mod, so her sneak-swap swaps and opens no menu.
        swap(alice, true);
        assertNull(SimpleGui.openFor(alice));
        assertTrue(alice.method_6047().method_7960());
    }

    @Test
    void leftClickTogglesRightClickCyclesAndArrowsPage() {
        // Twenty enchantments fill more than one page, so page 1 has a Next arrow in slot 25 and
        // no Previous arrow in slot 24.
        class_1799 book = server.give(bob, "book", "protection", "4", "feather_falling", "4", "respiration", "3", "aqua_affinity", "1",
                "thorns", "3", "depth_strider", "3", "soul_speed", "3", "swift_sneak", "3", "sharpness", "5", "knockback", "2",
                "fire_aspect", "2", "looting", "3", "sweeping_edge", "3", "efficiency", "5", "unbreaking", "3", "fortune", "3",
                "power", "5", "punch", "2", "flame", "1", "lure", "3");
        swap(bob, true);
        assertTrue(menu().contains("OmniTool - page 1/2") && menu().contains("25: minecraft:arrow \"Next page\"") && !menu().contains("24:"));
        slot(25, ClickType.MOUSE_LEFT);
        assertTrue(menu().contains("OmniTool - page 2/2") && menu().contains("1: minecraft:enchanted_book \"§aLure\"")
                && menu().contains("24: minecraft:arrow \"Previous page\""), menu());
        slot(24, ClickType.MOUSE_LEFT);

        slot(0, ClickType.MOUSE_LEFT);
        assertFalse(ToggleManager.isActive(book, "minecraft:protection"));
        // Respiration is at 3, its maximum, so a right click wraps it to 1.
        slot(1, ClickType.MOUSE_RIGHT);
        assertEquals(1, ToggleManager.levelInComponent(book, "minecraft:respiration"));
        assertTrue(menu().contains("Enchantments: 20 | Disabled: 1 | Page 1 of 2"), menu());
    }

    @Test
    void leftClickOnADisabledEnchantmentEnablesItAndDisablesItsRivals() {
        class_1799 pickaxe = server.give(bob, "diamond_pickaxe", "fortune", "3", "silk_touch", "1");
        swap(bob, true);
        // Fortune was kept and Silk Touch, disabled, sits in slot 1. Enabling it disables Fortune.
        slot(1, ClickType.MOUSE_LEFT);
        assertTrue(ToggleManager.isActive(pickaxe, "minecraft:silk_touch"));
        assertFalse(ToggleManager.isActive(pickaxe, "minecraft:fortune"));
    }

    @Test
    void searchFiltersByNameAndClosingTheInputReturnsUnchanged() {
        server.give(bob, "diamond_sword", "sharpness", "5", "looting", "3", "fire_aspect", "2");
        swap(bob, true);
        // Slot 19 opens an anvil input. Its slot 2 offers the typed search.
        slot(19, ClickType.MOUSE_LEFT);
        AnvilInputGui input = assertInstanceOf(AnvilInputGui.class, SimpleGui.openFor(bob));
        input.type("LOOT");
        assertTrue(menu().contains("2: minecraft:enchanted_book \"Search for \"LOOT\"\""));
        slot(2, ClickType.MOUSE_LEFT);
        assertTrue(menu().startsWith("menu \"OmniTool - \"LOOT\" (1 found)\"\n  0: minecraft:enchanted_book \"§aLooting\""), menu());
        // The title keeps the typed case, while the filter is shown lower-cased.
        assertTrue(menu().contains("19: minecraft:recovery_compass \"Search: loot\" | Filter: loot | Found: 1"), menu());

        slot(19, ClickType.MOUSE_LEFT);
        assertEquals("loot", ((AnvilInputGui) SimpleGui.openFor(bob)).getInput());
        // Closing the input without confirming returns to the still-filtered menu, and the
        // reopened input is prefilled with the filter.
        SimpleGui.openFor(bob).close();
        assertTrue(menu().startsWith("menu \"OmniTool - \"loot\" (1 found)\""), menu());
        // A right click on the search slot clears the filter.
        slot(19, ClickType.MOUSE_RIGHT);
        assertTrue(menu().startsWith("menu \"OmniTool - page 1/1\""), menu());
    }

    @Test
    void enchantingKeepsTheFirstOfEachConflictGroupUnlessTheGroupIsBlacklisted() throws Exception {
        var registry = server.method_30611().method_30530(class_7924.field_41265);
        assertTrue(class_1887.method_60033(registry.method_10223(class_2960.method_60654("fortune")).orElseThrow(),
                registry.method_10223(class_2960.method_60654("silk_touch")).orElseThrow()));
        class_1799 pickaxe = server.give(bob, "diamond_pickaxe", "silk_touch", "1", "fortune", "3");
        assertTrue(ToggleManager.isActive(pickaxe, "minecraft:fortune"));
        // Silk touch is given first, yet fortune stays active, so give's argument order does not
        // decide which member of the group survives.
        assertFalse(ToggleManager.isActive(pickaxe, "minecraft:silk_touch"));

        // With the pair blacklisted, given in either order, neither one is disabled.
        reloadWith("{\"blacklistedConflictGroups\": [[\"minecraft:silk_touch\", \"minecraft:fortune\"]]}");
        pickaxe = server.give(bob, "diamond_pickaxe", "silk_touch", "1", "fortune", "3");
        assertTrue(ToggleManager.isActive(pickaxe, "minecraft:silk_touch") && ToggleManager.isActive(pickaxe, "minecraft:fortune"));
    }

    @Test
    void cursesStayOnWhilePreventCursesToggleIsSet() throws Exception {
        class_3222 alice = join("alice", true);
        class_1799 bobSword = server.give(bob, "diamond_sword", "binding_curse", "1");
        class_1799 aliceSword = server.give(alice, "diamond_sword", "vanishing_curse", "1");
        swap(bob, true);
        slot(0, ClickType.MOUSE_LEFT);
        // The request for alice's cursed sword is refused under the default, just as bob's click
        // was.
        ClientPlayNetworking.send(new OmniPackets.TogglePayload("minecraft:vanishing_curse", -1));
        server.runTasks();
        assertTrue(ToggleManager.isActive(bobSword, "minecraft:binding_curse") && ToggleManager.isActive(aliceSword, "minecraft:vanishing_curse"));

        // Only after the setting is turned off does a click disable the curse.
        reloadWith("{\"preventCursesToggle\": false}");
        slot(0, ClickType.MOUSE_LEFT);
        assertFalse(ToggleManager.isActive(bobSword, "minecraft:binding_curse"));
    }

    @Test
    void reloadIsForTheConsoleOperatorsAndPermissionHolders() throws Exception {
        server.command(server.source(bob), "reloadomnitool");
        // A source without permission sees the command as unknown.
        assertEquals("chat: Unknown or incomplete command: reloadomnitool", bob.log.get(bob.log.size() - 1));
        // Granting omnitool.reload lets bob run it. An operator can run it too, as carl shows.
        bob.permissions.add(new net.minecraft.class_12087.class_12088(class_2960.method_60655("omnitool", "reload")));
        server.command(server.source(bob), "reloadomnitool");
        assertEquals("chat: OmniTool config and conflict groups reloaded", bob.log.get(bob.log.size() - 1));

        class_3222 carl = join("carl", false);
        server.method_3760().operators.add(carl.method_5667());
        server.command(server.source(carl), "reloadomnitool");
        assertEquals("chat: OmniTool config and conflict groups reloaded", carl.log.get(carl.log.size() - 1));
    }
}

/*
 * Shows a paged chest menu of a tool stack's enchantments, where each entry can be switched on or
 * off or have its level cycled through ToggleManager. Each EnchantToggleGui instance fixes its
 * page, filter and enchantment list when it is built. Every click that changes the stack or moves
 * to another page opens a new instance with the new values. Searching goes through an anvil text
 * prompt, which reopens the menu with the typed filter, or with the previous page and filter if
 * the prompt is closed.
 */
package at.torbeto.omnitool.gui;

import at.torbeto.omnitool.enchant.ToggleManager;

import eu.pb4.sgui.api.elements.GuiElementBuilder;
import eu.pb4.sgui.api.gui.AnvilInputGui;
import eu.pb4.sgui.api.gui.SimpleGui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

public class PolymerGui {

    /**
     * Slots 0–17 hold enchantment entries and slots 18–26 are the bottom control row, so one page
     * shows at most 18 enchantments.
     */
    private static final int SLOTS_PER_PAGE = 18;

    public static void open(class_3222 player, class_1799 stack) {
        new EnchantToggleGui(player, stack, 0, "").open();
    }

    private static class EnchantToggleGui extends SimpleGui {

        private final class_3222 owner;
        private final class_1799 toolStack;
        private final int page;
        private final String filter;
        private final List<String> enchantIds;

        /**
         * Field order matters: toolStack and filter must be set before buildFilteredList,
         * enchantIds before totalPages and the title, and build runs last.
         */
        EnchantToggleGui(class_3222 player, class_1799 stack, int page, String filter) {
            super(class_3917.field_17326, player, false);
            this.lockPlayerInventory = true;
            this.owner = player;
            this.toolStack = stack;
            this.page = page;
            this.filter = filter.toLowerCase();
            this.enchantIds = buildFilteredList();

            if (this.filter.isEmpty()) {
                this.setTitle(class_2561.method_43469("gui.omnitool.polymer.title.page", page + 1, totalPages()));
            } else {
                // This uses the constructor parameter, not the lowercased field, so the title
                // shows the filter as typed while matching ignores case.
                this.setTitle(class_2561.method_43469("gui.omnitool.polymer.title.filter", filter, enchantIds.size()));
            }

            this.build();
        }

        private List<String> buildFilteredList() {
            // Entries appear in the key-set order of the map ToggleManager returns.
            List<String> all = new ArrayList<>(ToggleManager.getAllEnchantments(toolStack).keySet());
            if (filter.isEmpty()) return all;
            // Matches against the display name, not the raw id, so "sharp" finds
            // "minecraft:sharpness" but the namespace text is not searchable.
            return all.stream().filter(id -> prettyName(id).toLowerCase().contains(filter)).toList();
        }

        private int totalPages() {
            // At least one page even when the list is empty: 0 entries gives 1 page, 18 gives 1,
            // and 19 gives 2.
            return Math.max(1, (int) Math.ceil(enchantIds.size() / (double) SLOTS_PER_PAGE));
        }

        private void build() {

            // Fills all 27 slots first, so unused entry slots, slots 20–23, and any missing
            // previous or next button stay as filler.
            for (int i = 0; i <= 26; i++) this.setSlot(i, filler());

            // Read again from the stack for levels; an id with no level entry is shown as level 1.
            Map<String, Integer> enchants = ToggleManager.getAllEnchantments(toolStack);
            Set<String> disabled = ToggleManager.getDisabled(toolStack);
            var reg = owner.method_56673();

            // Example: page 1 with 25 ids gives start 18 and end 25, so ids 18–24 land in slots
            // 0–6.
            int start = page * SLOTS_PER_PAGE;
            int end = Math.min(start + SLOTS_PER_PAGE, enchantIds.size());

            for (int i = start; i < end; i++) {
                String enchId = enchantIds.get(i);
                int level = enchants.getOrDefault(enchId, 1);
                boolean active = !disabled.contains(enchId);

                this.setSlot(i - start, new GuiElementBuilder(active
                        ? class_1802.field_8598 : class_1802.field_8529)
                        .setName(class_2561.method_43469("gui.omnitool.polymer.enchantment.name",
                                active ? "§a" : "§c", prettyName(enchId)))
                        .setLore(List.of(
                                active
                                        ? class_2561.method_43471("gui.omnitool.polymer.enchantment.active")
                                        : class_2561.method_43471("gui.omnitool.polymer.enchantment.disabled"),
                                class_2561.method_43469("gui.omnitool.polymer.enchantment.level", toRoman(level)),
                                class_2561.method_43471("gui.omnitool.polymer.empty"),
                                class_2561.method_43469("gui.omnitool.polymer.enchantment.left_click",
                                        active ? "§cdisable" : "§aenable"),
                                class_2561.method_43471("gui.omnitool.polymer.enchantment.right_click")
                        ))
                        .setCallback((index, type, action) -> {
                            // The state is read from the stack at click time, not from the
                            // captured active flag. Left click disables an active entry or enables
                            // an inactive one with conflict resolution, and right click cycles the
                            // level. Other click types change nothing but still reopen the menu.
                            if (ToggleManager.isActive(toolStack, enchId) && type.isLeft) {
                                ToggleManager.toggle(toolStack, enchId, reg);
                            } else if (type.isLeft) {
                                ToggleManager.enableWithConflictResolution(toolStack, enchId, reg);
                            } else if (type.isRight) {
                                ToggleManager.cycleLevel(toolStack, enchId, reg);
                            }
                            owner.method_31548().method_5431();
                            // Reopens a new instance because this one's list, names and lore were
                            // fixed when it was built.
                            new EnchantToggleGui(owner, toolStack, page, filter).open();
                        })
                        .build());
            }

            // The tool summary counts all enchantments and disabled ones regardless of the filter.
            this.setSlot(18, new GuiElementBuilder(toolStack.method_7909())
                    .setName(class_2561.method_43471("gui.omnitool.polymer.tool.name"))
                    .setLore(List.of(
                            class_2561.method_43469("gui.omnitool.polymer.tool.enchantments", ToggleManager.getAllEnchantments(toolStack).size()),
                            class_2561.method_43469("gui.omnitool.polymer.tool.disabled", disabled.size()),
                            class_2561.method_43469("gui.omnitool.polymer.tool.page", page + 1, totalPages())
                    ))
                    .build());

            List<class_2561> searchLore = new ArrayList<>();
            if (!filter.isEmpty()) {
                searchLore.add(class_2561.method_43469("gui.omnitool.polymer.search.current", filter));
                searchLore.add(class_2561.method_43469("gui.omnitool.polymer.search.found", enchantIds.size()));
                searchLore.add(class_2561.method_43471("gui.omnitool.polymer.search.clear"));
            } else {
                searchLore.add(class_2561.method_43471("gui.omnitool.polymer.search.click"));
            }

            this.setSlot(19, new GuiElementBuilder(filter.isEmpty() ? class_1802.field_8251 : class_1802.field_38747)
                    .setName(class_2561.method_43469(filter.isEmpty()
                            ? "gui.omnitool.polymer.search.name"
                            : "gui.omnitool.polymer.search.active", filter))
                    .setLore(searchLore)
                    .setCallback((index, type, action) -> {
                        // Right click clears the filter and returns to page 0; any other click
                        // opens the text prompt.
                        if (type.isRight) {
                            new EnchantToggleGui(owner, toolStack, 0, "").open();
                        } else {
                            openSearchGui();
                        }
                    })
                    .build());

            if (page > 0) {
                this.setSlot(24, new GuiElementBuilder(class_1802.field_8107)
                        .setName(class_2561.method_43471("gui.omnitool.polymer.previous"))
                        .setCallback((index, type, action) ->
                                new EnchantToggleGui(owner, toolStack, page - 1, filter).open())
                        .build());
            }

            // With a single page neither navigation button is placed.
            if (page < totalPages() - 1) {
                this.setSlot(25, new GuiElementBuilder(class_1802.field_8107)
                        .setName(class_2561.method_43471("gui.omnitool.polymer.next"))
                        .setCallback((index, type, action) ->
                                new EnchantToggleGui(owner, toolStack, page + 1, filter).open())
                        .build());
            }

            this.setSlot(26, new GuiElementBuilder(class_1802.field_8077)
                    .setName(class_2561.method_43471("gui.omnitool.polymer.close"))
                    .setCallback((index, type, action) -> this.close())
                    .build());
        }

        /**
         * Builds an anvil text prompt whose overridden close reopens this menu at the same page
         * and filter.
         */
        private void openSearchGui() {
            AnvilInputGui searchGui = new AnvilInputGui(owner, false) {

                @Override
                public void onInput(String input) {
                    // Runs on every input change and replaces slot 2 with a confirm button;
                    // confirming starts the new filter at page 0.
                    this.setSlot(2, new GuiElementBuilder(class_1802.field_8598)
                            .setName(class_2561.method_43469("gui.omnitool.polymer.search.confirm", input))
                            .setLore(List.of(class_2561.method_43471("gui.omnitool.polymer.search.apply")))
                            .setCallback((index, type, action, gui) -> {
                                new EnchantToggleGui(owner, toolStack, 0, this.getInput()).open();
                            }));
                }

                @Override
                public void close() {
                    new EnchantToggleGui(owner, toolStack, page, filter).open();
                }
            };

            // Prefills the prompt with the current lowercased filter.
            searchGui.setDefaultInputValue(filter);
            searchGui.open();
        }

        private GuiElementBuilder filler() {
            return new GuiElementBuilder(class_1802.field_8871).setName(class_2561.method_43471("gui.omnitool.polymer.empty"));
        }
    }

    /**
     * Turns an id into a display name, for example "minecraft:fire_aspect" becomes "Fire Aspect";
     * empty pieces from doubled underscores are skipped.
     */
    private static String prettyName(String enchId) {

        String path = enchId.contains(":") ? enchId.split(":")[1] : enchId;
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_"))
            if (!w.isEmpty())
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        return sb.toString().trim();
    }

    /**
     * Only levels 1–5 become Roman numerals; any other value, such as 10 or 0, is shown as decimal
     * digits.
     */
    private static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V"; default -> String.valueOf(n);
        };
    }
}

/*
 * Switches an item stack's enchantments off and on, and cycles their level, by moving entries
 * between the stack's field_49633 component and an "omnitool" compound in its field_49628 custom
 * data. Disabling removes an entry from the component and records its level under omnitool.stored.
 * Enabling re-adds it through the registry and deletes the record. Mutually exclusive groups are
 * built from each registry entry's comp_2688 set and kept in a static list, which enabling and
 * initial resolution consult, skipping groups the config blacklists. The highest level seen per id
 * is kept under omnitool.max_level to bound level cycling.
 */
package at.torbeto.omnitool.enchant;

import at.torbeto.omnitool.OmniTool;
import at.torbeto.omnitool.config.OmniToolConfig;
import at.torbeto.omnitool.util.ServerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class ToggleManager {

    /**
     * Empty until loadConflictGroupsFromRegistry runs, so before that no conflicts are resolved;
     * each group is a TreeSet, so its members iterate in sorted id order.
     */
    private static final List<Set<String>> CONFLICT_GROUPS = new ArrayList<>();

    private static final String NBT_ROOT       = "omnitool";
    private static final String NBT_STORED     = "stored";
    private static final String NBT_MAX_LEVEL  = "max_level";

    public static void register() {
        OmniTool.LOGGER.info("ToggleManager registered.");
    }

    public static void reload() {
        // Requires ServerHolder to hold a server, whose registries supply the groups.
        loadConflictGroupsFromRegistry(ServerHolder.get().method_30611());
    }


    public static void resolveInitialConflicts(class_1799 stack, class_5455 reg) {
        OmniToolConfig config = OmniToolConfig.get();

        for (Set<String> group : CONFLICT_GROUPS) {
            if (config != null && config.isBlacklisted(group)) continue;

            // Only ids that are both not stored as disabled and present in the component with a
            // level above zero count as active here.
            List<String> activeInGroup = group.stream()
                    .filter(id -> isActive(stack, id) && levelInComponent(stack, id) > 0)
                    .toList();

            // Keep the first active enchantment of the group, disable the rest
            for (int i = 1; i < activeInGroup.size(); i++) {
                // Index 0 is the lowest id in sorted order, so for an active group {a:x, a:y,
                // a:z}, a:y and a:z are disabled. Curses that the config protects are refused by
                // disable and stay active.
                disable(stack, activeInGroup.get(i), reg);
            }
        }
    }

    public static Map<String, Integer> getAllEnchantments(class_1799 stack) {
        Map<String, Integer> result = new LinkedHashMap<>();

        class_9304 comp = stack.method_58694(class_9334.field_49633);
        if (comp != null) {
            // Entries whose holder has no key are skipped.
            comp.method_57534().forEach(entry ->
                    entry.method_40230().ifPresent(k ->
                            result.put(k.method_29177().toString(), comp.method_57536(entry))));

        }

        class_2487 stored = getStored(stack);
        for (String key : stored.method_10541()) {
            // putIfAbsent lets a component level win over a stored one for the same id; a stored
            // value that cannot be read as an int becomes 0.
            result.putIfAbsent(key, stored.method_10550(key).orElse(0));
        }

        return result;
    }

    public static Set<String> getDisabled(class_1799 stack) {
        // Keys of omnitool.stored are exactly the disabled ids; the unmodifiable wrapper stops
        // callers from editing them through this set.
        return Collections.unmodifiableSet(getStored(stack).method_10541());
    }

    public static boolean isActive(class_1799 stack, String enchId) {
        // An id that is not on the stack at all also counts as active.
        return !getDisabled(stack).contains(enchId);
    }

    public static void toggle(class_1799 stack, String enchId, class_5455 reg) {
        // This enable path does not disable conflicting enchantments, unlike
        // enableWithConflictResolution.
        if (isActive(stack, enchId))  disable(stack, enchId, reg);
        else                          enable(stack, enchId, reg);
    }

    public static void enableWithConflictResolution(class_1799 stack, String enchId,
                                                    class_5455 reg) {
        OmniToolConfig config = OmniToolConfig.get();

        // Every non-blacklisted group that contains enchId has its other active members disabled
        // before enchId is re-enabled.
        for (Set<String> group : CONFLICT_GROUPS) {
            if (!group.contains(enchId)) continue;
            if (config != null && config.isBlacklisted(group)) continue;

            for (String other : group) {
                if (!other.equals(enchId) && isActive(stack, other)) {
                    disable(stack, other, reg);
                }
            }
        }

        enable(stack, enchId, reg);
    }

    public static void cycleLevel(class_1799 stack, String enchId, class_5455 reg) {
        // Records a level above 1 first, so an enchantment that has never been cycled still gets a
        // bound.
        initializeMaxLevel(stack, enchId);
        int maxLevel = getMaxLevel(stack, enchId);
        // A maximum of 1 leaves nothing to cycle to.
        if (maxLevel <= 1) return;

        boolean active = isActive(stack, enchId);

        if (active) {
            int current = levelInComponent(stack, enchId);
            if (current == 0) return;
            // Wraps around within 1..max: with max 3, level 3 becomes 1 and level 1 becomes 2.
            int next = (current % maxLevel) + 1;
            removeFromComponent(stack, enchId);
            addToComponent(stack, enchId, next, reg);
        } else {
            // A disabled enchantment has its level changed only in its stored record, so enabling
            // it later restores the cycled level.
            class_2487 root   = getOrCreateRoot(stack);
            class_2487 stored = root.method_10562(NBT_STORED).orElseGet(class_2487::new);
            // No record means the id is not on the stack at all, so there is nothing to cycle.
            if (!stored.method_10545(enchId)) return;
            int current = stored.method_10550(enchId).orElse(1);
            int next    = (current % maxLevel) + 1;
            stored.method_10569(enchId, next);
            root.method_10566(NBT_STORED, stored);
            writeRoot(stack, root);
        }
    }

    public static int getMaxLevel(class_1799 stack, String enchId) {
        // The current level comes from the component, or failing that from the stored record; 0 in
        // both places yields 1 without writing anything.
        int currentLevel = levelInComponent(stack, enchId);

        if (currentLevel == 0) {
            class_2487 stored = getStored(stack);
            currentLevel = stored.method_10550(enchId).orElse(0);
        }

        if (currentLevel == 0) return 1;

        int storedMaxLevel = getMaxLevelFromNbt(stack, enchId);
        // This also records a new maximum as a side effect: current level 4 against a recorded 1
        // writes 4 and returns it.
        if (currentLevel > storedMaxLevel) {
            setMaxLevel(stack, enchId, currentLevel);
            return currentLevel;
        }

        return storedMaxLevel;
    }

    static void disable(class_1799 stack, String enchId, class_5455 reg) {
        OmniToolConfig config = OmniToolConfig.get();
        // With a null config nothing is protected, so curses can be disabled then.
        if (config != null && config.isCurse(enchId, reg)) return;

        int level = levelInComponent(stack, enchId);
        // An id that is absent from the component is never recorded, so getDisabled only lists ids
        // that were actually on the stack.
        if (level == 0) return;

        removeFromComponent(stack, enchId);

        class_2487 root   = getOrCreateRoot(stack);
        class_2487 stored = root.method_10562(NBT_STORED).orElseGet(class_2487::new);
        // The record keeps the removed level, which enable and cycleLevel later read.
        stored.method_10569(enchId, level);
        root.method_10566(NBT_STORED, stored);
        writeRoot(stack, root);
    }

    private static void enable(class_1799 stack, String enchId, class_5455 reg) {
        class_2487 root   = getOrCreateRoot(stack);
        class_2487 stored = root.method_10562(NBT_STORED).orElseGet(class_2487::new);
        // Only ids with a stored record can be enabled; a record that cannot be read as an int
        // restores level 1.
        if (!stored.method_10545(enchId)) return;

        int level = stored.method_10550(enchId).orElse(1);
        // If the registry lookup fails, the record is kept so the enchantment is not lost.
        if (!addToComponent(stack, enchId, level, reg)) return;
        stored.method_10551(enchId);
        root.method_10566(NBT_STORED, stored);
        writeRoot(stack, root);
    }

    public static int levelInComponent(class_1799 stack, String enchId) {
        class_9304 comp = stack.method_58694(class_9334.field_49633);
        if (comp == null) return 0;
        for (class_6880<class_1887> e : comp.method_57534()) {
            // Compares against each holder's key id string and returns the first match; keyless
            // holders never match.
            if (e.method_40230().map(k -> k.method_29177().toString().equals(enchId))
                    .orElse(false)) return comp.method_57536(e);
        }
        return 0;
    }

    public static void loadConflictGroupsFromRegistry(class_5455 reg) {
        CONFLICT_GROUPS.clear();

        Set<Set<String>> uniqueGroups = new HashSet<>();
        Set<String> processedEnchantments = new HashSet<>();

        var enchantmentRegistry = reg.method_30530(class_7924.field_41265);

        for (var entry : enchantmentRegistry.method_29722()) {
            var enchantment = entry.getValue();
            var id = entry.getKey().method_29177();
            String enchId = id.toString();

            // Ids already listed as exclusive of an earlier entry are skipped, so they never start
            // their own group.
            if (processedEnchantments.contains(enchId)) continue;

            Set<String> exclusiveGroup = new HashSet<>();
            exclusiveGroup.add(enchId);

            // For example, if a lists b and c as exclusive, the group is {a,b,c}, and b and c are
            // then skipped. An id can still appear in several groups when more than one processed
            // entry lists it.
            var exclusiveSet = enchantment.comp_2688();
            for (var exclusive : exclusiveSet) {
                exclusive.method_40230().ifPresent(exclId -> {
                    exclusiveGroup.add(exclId.method_29177().toString());
                    processedEnchantments.add(exclId.method_29177().toString());
                });
            }

            // A lone id with no exclusives forms no group.
            if (exclusiveGroup.size() > 1) {
                // Copying into a TreeSet gives sorted iteration for resolveInitialConflicts; the
                // HashSet of sets drops groups with equal contents.
                Set<String> sortedGroup = new TreeSet<>(exclusiveGroup);
                uniqueGroups.add(sortedGroup);
            }

            processedEnchantments.add(enchId);
        }

        // List order follows the HashSet's iteration order, not registry order.
        CONFLICT_GROUPS.addAll(uniqueGroups);
    }

    private static void removeFromComponent(class_1799 stack, String enchId) {
        class_9304 comp = stack.method_58694(class_9334.field_49633);
        if (comp == null) return;

        // Rebuilds the component from an empty builder, copying every entry except enchId; if
        // enchId is absent, the result has the same entries.
        var b = new class_9304.class_9305(class_9304.field_49385);
        comp.method_57534().forEach(e -> {
            if (!e.method_40230().map(k -> k.method_29177().toString().equals(enchId)).orElse(false))
                b.method_57550(e, comp.method_57536(e));
        });
        stack.method_57379(class_9334.field_49633, b.method_57549());
    }

    private static boolean addToComponent(class_1799 stack, String enchId, int level, class_5455 reg) {
        var entry = reg.method_30530(class_7924.field_41265)
                .method_10223(class_2960.method_60654(enchId))
                .orElse(null);
        // An unknown id leaves the component unchanged and returns false, so a stored entry stays.
        if (entry == null) {
            OmniTool.LOGGER.warn("OmniTool: unknown enchantment '{}'", enchId);
            return false;
        }

        class_9304 comp = stack.method_58695(class_9334.field_49633, class_9304.field_49385);
        // The builder starts from the existing entries, so other enchantments are kept and enchId
        // gets the given level.
        var b = new class_9304.class_9305(comp);
        b.method_57550(entry, level);
        stack.method_57379(class_9334.field_49633, b.method_57549());
        return true;
    }

    // Disabled enchantments and their levels live under omnitool.stored in the custom data
    private static class_2487 getStored(class_1799 stack) {
        // Without custom data, an empty compound is returned; this method is only for reading.
        if (!stack.method_57826(class_9334.field_49628)) return new class_2487();
        class_2487 data = stack.method_58694(class_9334.field_49628).method_57461();
        return data.method_10562(NBT_ROOT)
                .flatMap(r -> r.method_10562(NBT_STORED))
                .orElseGet(class_2487::new);
    }

    private static class_2487 getOrCreateRoot(class_1799 stack) {
        class_2487 data = stack.method_57826(class_9334.field_49628)
                ? stack.method_58694(class_9334.field_49628).method_57461()
                : new class_2487();
        // The root may be newly created here; callers that change it pass it to writeRoot so the
        // change is stored on the stack.
        if (!data.method_10545(NBT_ROOT)) data.method_10566(NBT_ROOT, new class_2487());
        return data.method_10562(NBT_ROOT).orElseGet(class_2487::new);
    }

    private static void writeRoot(class_1799 stack, class_2487 root) {
        class_2487 data = stack.method_57826(class_9334.field_49628)
                ? stack.method_58694(class_9334.field_49628).method_57461()
                : new class_2487();
        // The custom data is read again and only the "omnitool" key is replaced, so other keys in
        // it are kept.
        data.method_10566(NBT_ROOT, root);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static void setMaxLevel(class_1799 stack, String enchId, int maxLevel) {
        class_2487 root = getOrCreateRoot(stack);
        class_2487 maxLevels = root.method_10562(NBT_MAX_LEVEL).orElseGet(class_2487::new);
        maxLevels.method_10569(enchId, maxLevel);
        root.method_10566(NBT_MAX_LEVEL, maxLevels);
        writeRoot(stack, root);
    }

    private static int getMaxLevelFromNbt(class_1799 stack, String enchId) {
        class_2487 root = getOrCreateRoot(stack);
        return root.method_10562(NBT_MAX_LEVEL)
                .flatMap(m -> m.method_10550(enchId))
                .orElse(1);
    }

    private static void initializeMaxLevel(class_1799 stack, String enchId) {
        // Acts only when no maximum above 1 is recorded: a level-3 enchantment with no record
        // writes 3, while a level-1 one writes nothing.
        if (getMaxLevelFromNbt(stack, enchId) == 1) {
            int currentLevel = levelInComponent(stack, enchId);

            if (currentLevel == 0) {
                class_2487 stored = getStored(stack);
                currentLevel = stored.method_10550(enchId).orElse(0);
            }

            if (currentLevel > 1) {
                setMaxLevel(stack, enchId, currentLevel);
            }
        }
    }
}

/*
 * Keeps OmniTool's settings as a Gson-mapped object persisted as omnitool.json in Fabric's config
 * directory. load reads the file into the static INSTANCE. It falls back to defaultConfig when the
 * file is empty or cannot be read or parsed, and when the file is missing it writes the defaults
 * out. get returns INSTANCE, which stays null until load has run, so callers test for null. The
 * instance methods decide whether a conflict group is blacklisted and whether an id is treated as
 * a curse.
 */
package at.torbeto.omnitool.config;

import at.torbeto.omnitool.OmniTool;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.class_9636;

public class OmniToolConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("omnitool.json");

    private static OmniToolConfig INSTANCE;

    /**
     * Each inner list names one group of enchantment ids, matched against conflict groups as an
     * unordered set by isBlacklisted.
     */
    public List<List<String>> blacklistedConflictGroups = new ArrayList<>();
    public boolean preventCursesToggle  = true;

    public boolean versionWarning = true;

    public static OmniToolConfig get() {
        if (INSTANCE == null) {
            return null;
        }
        return INSTANCE;
    }

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
                INSTANCE = GSON.fromJson(r, OmniToolConfig.class);
                // Gson returns null for an empty file, so that case also ends up with defaults.
                if (INSTANCE == null) INSTANCE = defaultConfig();
                OmniTool.LOGGER.info("OmniTool config loaded from {}", CONFIG_PATH);
            } catch (IOException | JsonParseException e) {
                OmniTool.LOGGER.error("OmniTool: failed to load config, using defaults", e);
                // The unreadable file is left on disk untouched, because save is not called here.
                INSTANCE = defaultConfig();
            }
        } else {
            INSTANCE = defaultConfig();
            // INSTANCE must be set before save, since save serializes it.
            save();
            OmniTool.LOGGER.info("OmniTool config created at {}", CONFIG_PATH);
        }
    }

    public static void save() {
        try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(INSTANCE, w);
        } catch (IOException e) {
            OmniTool.LOGGER.error("OmniTool: failed to save config", e);
        }
    }

    public boolean isBlacklisted(Set<String> group) {
        for (List<String> blacklisted : blacklistedConflictGroups) {
            // The size check stops a partial match: group {a,b} matches ["b","a"], but it does not
            // match ["a","b","c"].
            if (group.size() == blacklisted.size() && group.containsAll(blacklisted)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurse(String enchId, class_5455 reg) {
        // Returns true only when preventCursesToggle is on, the id resolves in the field_41265
        // registry, and that entry passes method_40220 for class_9636.field_51551; an unknown id
        // gives false.
        if (preventCursesToggle) {
            var entry = reg.method_30530(class_7924.field_41265)
                    .method_10223(class_2960.method_60654(enchId))
                    .orElse(null);
            if (entry == null) return false;
            return entry.method_40220(class_9636.field_51551);
        }
        return false;
    }

    /**
     * Blacklist starts empty; the flags repeat their field initializers.
     */
    public static OmniToolConfig defaultConfig() {
        OmniToolConfig cfg = new OmniToolConfig();
        cfg.preventCursesToggle  = true;
        cfg.versionWarning       = true;
        return cfg;
    }

    /**
     * load replaces INSTANCE with a new object, so code that kept the old one keeps seeing old
     * values.
     */
    public static void reload() {
        load();
    }
}

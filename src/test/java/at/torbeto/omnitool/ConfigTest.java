/*
 * Checks that OmniToolConfig.load writes a defaults file when none exists, reads whichever keys
 * are present, and keeps the defaults, leaving the file untouched, when the file is empty or
 * malformed. The class reuses HostTest's config path without starting a server.
 */
package at.torbeto.omnitool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.torbeto.omnitool.config.OmniToolConfig;

import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void createdWithDefaultsWhenMissing() throws Exception {
        Files.deleteIfExists(HostTest.CONFIG);
        OmniToolConfig.load();
        assertTrue(Files.readString(HostTest.CONFIG).contains("\"preventCursesToggle\": true"));
        OmniToolConfig cfg = OmniToolConfig.get();
        assertTrue(cfg.preventCursesToggle && cfg.versionWarning && cfg.blacklistedConflictGroups.isEmpty());
    }

    @Test
    void readWhenPresentAndDefaultsOnAnEmptyOrMalformedFile() throws Exception {
        Files.writeString(HostTest.CONFIG, "{\"preventCursesToggle\": false, \"blacklistedConflictGroups\": [[\"b\", \"a\"]]}");
        OmniToolConfig.load();
        OmniToolConfig cfg = OmniToolConfig.get();
        assertFalse(cfg.preventCursesToggle);
        assertTrue(cfg.versionWarning, "a key left out keeps its default");
        // A blacklisted group matches as a set, so [b, a] covers {a, b} in any order, but the
        // larger set {a, b, c} does not match.
        assertTrue(cfg.isBlacklisted(Set.of("a", "b")));
        assertFalse(cfg.isBlacklisted(Set.of("a", "b", "c")));

        Files.writeString(HostTest.CONFIG, "{\"preventCursesToggle\": fals");
        OmniToolConfig.load();
        assertTrue(OmniToolConfig.get().preventCursesToggle);

        Files.writeString(HostTest.CONFIG, "");
        OmniToolConfig.load();
        assertTrue(OmniToolConfig.get().preventCursesToggle);
        // An empty file is not rewritten; defaults are written only when the file is missing.
        assertEquals("", Files.readString(HostTest.CONFIG));
    }
}

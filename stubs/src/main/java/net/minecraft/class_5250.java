// Stand-in for Minecraft's class_5250 (MutableText): a translation key, its arguments and a colour.
package net.minecraft;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    public final String key;
    public final Object[] args;
    public class_124 formatting;

    public class_5250(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The text in en_us; a key with no translation shows as itself, as in the game. */
    @Override
    public String getString() {
        String template = language().get(key);
        if (template == null) return key;
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
        // String.format throws on a template it cannot apply; the game's translation shows the key
        // instead.
        return String.format(template, resolved);
    }

    @Override
    public String toString() {
        return getString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            for (String mod : FabricLoader.getInstance().modIds()) {
                URL url = class_5250.class.getClassLoader().getResource("assets/" + mod + "/lang/en_us.json");
                if (url == null) continue;
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    map.putAll(new Gson().fromJson(reader, Map.class));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            language = Collections.unmodifiableMap(map);
        }
        return language;
    }
}

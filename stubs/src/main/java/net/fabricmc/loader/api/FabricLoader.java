// Stand-in for Fabric Loader's FabricLoader: the mods whose fabric.mod.json is on the class path, their entrypoints and the config dir.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, Mod> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    String id = json.get("id").getAsString();
                    // A second fabric.mod.json with a taken id replaces the first, where Fabric
                    // Loader fails on duplicate ids.
                    mods.put(id, new Mod(id, json.get("version").getAsString(), json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Only mods read from the class path count, so ids Fabric Loader adds itself, such as
     * minecraft and java, are absent.
     */
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Set<String> modIds() {
        return mods.keySet();
    }

    /** The game dir is the working directory, or the gameDir system property; config/ is made under it. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        mods.values().forEach(m -> strings(m.json.get("mixins")).forEach(configs::add));
        return configs;
    }

    /** Creates each mod's entrypoint classes of this kind (main, client, fabric-datagen). */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods.values()) {
            JsonObject all = mod.json.getAsJsonObject("entrypoints");
            for (String name : all == null ? List.<String>of() : strings(all.get(key))) {
                try {
                    // Only plain class names with a no-argument constructor work here; Fabric
                    // Loader also takes adapter objects and class::member references.
                    entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name + " of " + mod.id, e);
                }
            }
        }
        return entrypoints;
    }

    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null) element.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        return list;
    }

    private record Mod(String id, String version, JsonObject json) implements ModContainer, ModMetadata, Version {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public Version getVersion() {
            return this;
        }

        @Override
        public String getFriendlyString() {
            return version;
        }
    }
}

// Stand-in for Minecraft's class_2378 (Registry): entries by id, in registration order.
package net.minecraft;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
    private final class_2960 id;
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_2378(class_2960 id) {
        this.id = id;
    }

    public class_6880.class_6883<T> add(class_2960 valueId, T value, Set<class_6862<T>> tags) {
        var entry = new class_6880.class_6883<>(new class_5321<>(id, valueId), value, tags);
        // A repeated id replaces the earlier entry; the game's registries refuse duplicate ids.
        entries.put(valueId, entry);
        return entry;
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 valueId) {
        return Optional.ofNullable(entries.get(valueId));
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        Set<Map.Entry<class_5321<T>, T>> set = new LinkedHashSet<>();
        entries.values().forEach(e -> set.add(new AbstractMap.SimpleImmutableEntry<>(e.method_40230().get(), e.value())));
        return set;
    }
}

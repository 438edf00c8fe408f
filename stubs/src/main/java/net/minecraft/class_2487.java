// Stand-in for Minecraft's class_2487 (NbtCompound): named int and compound values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return values.keySet();
    }

    public Optional<Integer> method_10550(String key) {
        // Only values stored as ints count; the game's compound also reads other number types as
        // ints.
        return values.get(key) instanceof Integer i ? Optional.of(i) : Optional.empty();
    }

    public Optional<class_2487> method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public class_2520 method_10566(String key, class_2520 value) {
        Object previous = values.put(key, value);
        return previous instanceof class_2520 e ? e : null;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    /** A deep copy, as components hand out. */
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.copy() : v));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

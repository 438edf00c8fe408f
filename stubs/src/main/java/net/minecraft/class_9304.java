// Stand-in for Minecraft's class_9304 (ItemEnchantmentsComponent): enchantments with their levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    public boolean method_57543() {
        return levels.isEmpty();
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    @Override
    public String toString() {
        return "enchantments" + levels;
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 from) {
            levels = new LinkedHashMap<>(from.levels);
        }

        /** Levels below 1 remove the enchantment. */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            // Levels above 255 are kept as given in this stub, unlike Minecraft's builder, which
            // caps them at 255.
            if (level > 0) levels.put(enchantment, level);
            else levels.remove(enchantment);
        }

        public class_9304 method_57549() {
            return new class_9304(levels);
        }
    }
}

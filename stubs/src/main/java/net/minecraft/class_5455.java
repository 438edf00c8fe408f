// Stand-in for Minecraft's class_5455 (DynamicRegistryManager) and class_6890 (its Immutable form).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    final class class_6890 implements class_5455 {
        private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

        public <E> void put(class_5321<class_2378<E>> key, class_2378<E> registry) {
            registries.put(key.value(), registry);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            // An unknown key gives null in this stub, unlike Minecraft, which throws.
            return (class_2378<E>) registries.get(key.value());
        }
    }
}

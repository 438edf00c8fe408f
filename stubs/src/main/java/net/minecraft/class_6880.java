// Stand-in for Minecraft's class_6880 (RegistryEntry) and its class_6883 (Reference): a registered value with its key and tags.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    T value();

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags;

        public class_6883(class_5321<T> key, T value, Set<class_6862<T>> tags) {
            this.key = key;
            this.value = value;
            this.tags = tags;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            // Prints only the value's id, unlike Minecraft's Reference, which prints its key and
            // value.
            return key.value().toString();
        }
    }
}

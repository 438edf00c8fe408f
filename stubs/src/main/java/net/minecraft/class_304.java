// Stand-in for Minecraft's class_304 (KeyBinding) and class_11900 (its Category): counts the presses of one key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    /**
     * Ignores the translation key, key type and category, which the game's binding keeps.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public static void press(int code) {
        ALL.stream().filter(b -> b.code == code).forEach(b -> b.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1417(class_11908 input) {
        return input.key() == code;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}

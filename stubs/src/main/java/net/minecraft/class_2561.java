// Stand-in for Minecraft's class_2561 (Text): translatable texts, read through the lang files on the class path.
package net.minecraft;

public interface class_2561 extends com.mojang.brigadier.Message {
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}

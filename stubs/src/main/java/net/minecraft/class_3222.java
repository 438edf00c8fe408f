// Stand-in for Minecraft's class_3222 (ServerPlayerEntity), with the entity and player members the mod calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
    public final String name;
    private final UUID uuid;
    private final MinecraftServer server;
    public final class_1661 inventory = new class_1661();
    public final class_1723 playerScreenHandler = new class_1723(inventory);
    public class_1703 field_7512 = playerScreenHandler;
    public class_3244 field_13987;
    public boolean sneaking;
    public final Set<class_12087> permissions = new HashSet<>();
    /** Everything this player was sent, in order, as it was printed. */
    public final List<String> log = new ArrayList<>();

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void say(String line) {
        log.add(line);
        System.out.println("[" + name + "] " + line);
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public class_1799 method_6047() {
        return inventory.stacks[inventory.selected];
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        say((overlay ? "action bar: " : "chat: ") + message.getString());
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    /**
     * Uses the name as a translation key, so a name matching a lang key prints that translation;
     * the game returns a literal text.
     */
    public class_2561 method_5477() {
        return new class_5250(name);
    }

    public class_5455 method_56673() {
        return server.method_30611();
    }

    public class_11560 method_72498() {
        return new class_11560(uuid, name);
    }
}

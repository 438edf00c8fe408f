// Stand-in for Minecraft's class_3324 (PlayerManager): the players online and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();
    public final Set<UUID> operators = new HashSet<>();

    public boolean method_14569(class_11560 player) {
        return operators.contains(player.id());
    }

    /**
     * A missing name throws here; the game's name lookup returns null.
     */
    public class_3222 find(String name) {
        return players.stream().filter(p -> p.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name + " online"));
    }
}

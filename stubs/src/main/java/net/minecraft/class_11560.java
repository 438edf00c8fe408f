// Stand-in for Minecraft's class_11560 (PlayerConfigEntry): a player's id and name, as the operator list keeps them.
package net.minecraft;

import java.util.UUID;

public record class_11560(UUID id, String name) {
}

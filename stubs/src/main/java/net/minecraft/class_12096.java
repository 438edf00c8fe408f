// Stand-in for Minecraft's class_12096 (PermissionPredicate): which permissions a command source holds.
package net.minecraft;

public interface class_12096 {
    boolean hasPermission(class_12087 permission);
}

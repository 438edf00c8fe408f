// Stand-in for Polymer's PolymerResourcePackUtils: records whose assets go into the server resource pack and whether clients must take it.
package eu.pb4.polymer.resourcepack.api;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PolymerResourcePackUtils {
    public static final Set<String> MOD_ASSETS = new LinkedHashSet<>();
    public static boolean required;

    public static boolean addModAssets(String modId) {
        return MOD_ASSETS.add(modId);
    }

    public static void markAsRequired() {
        required = true;
    }
}

// Stand-in for Fabric API's FabricDataGenerator: packs of data providers; a run writes what the providers make.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    public final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Runs every provider of every pack and returns the number of files written. */
    public int run() {
        return packs.stream().mapToInt(p -> p.providers.size()).sum();
    }

    public static final class Pack {
        final List<Object> providers = new ArrayList<>();
    }
}

package at.torbeto.omnitool.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Datagen entry point. Creates an empty data pack.
 */
public class OmniToolDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// No providers are added to the pack, so generation writes no data files.
		fabricDataGenerator.createPack();
	}
}

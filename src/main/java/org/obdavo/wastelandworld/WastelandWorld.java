package org.obdavo.wastelandworld;

import java.util.Set;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.obdavo.wastelandworld.worldgen.biome.ModBiomeSources;
import org.obdavo.wastelandworld.worldgen.chunkgen.ModChunkGenerators;
import org.obdavo.wastelandworld.worldgen.chunkgen.ModDensityFunctions;
import org.obdavo.wastelandworld.worldgen.feature.ModConfiguredFeatures;
import org.obdavo.wastelandworld.worldgen.feature.ModFeatures;
import org.obdavo.wastelandworld.worldgen.feature.ModPlacedFeatures;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. NeoForge constructs it on both sides with the mod event bus; nothing else
 * registers the mod's DeferredRegisters, so every holder resolves only after this runs.
 */
@Mod("wastelandworld")
public class WastelandWorld {
    public static final Logger LOGGER = LoggerFactory.getLogger("wastelandworld");

    public WastelandWorld(IEventBus modEventBus, ModContainer modContainer) {
        ModBiomeSources.BIOME_SOURCES.register(modEventBus);
        ModChunkGenerators.CHUNK_GENERATORS.register(modEventBus);
        ModDensityFunctions.DENSITY_FUNCTION_TYPES.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);
        modEventBus.addListener(GatherDataEvent.class, this::gatherData);
    }

    /**
     * Generates the configured and placed features that the biome files name. Configured features
     * come first, because the placed ones look them up.
     */
    private void gatherData(GatherDataEvent event) {
        event.getGenerator().addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(
                event.getGenerator().getPackOutput(),
                event.getLookupProvider(),
                new RegistrySetBuilder()
                        .add(Registries.CONFIGURED_FEATURE, ModConfiguredFeatures::bootstrap)
                        .add(Registries.PLACED_FEATURE, ModPlacedFeatures::bootstrap),
                Set.of("wastelandworld")));
    }
}

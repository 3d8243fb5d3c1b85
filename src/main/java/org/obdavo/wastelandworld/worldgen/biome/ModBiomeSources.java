/*
 * Registers the codec for the mod's biome source as type "wastelandworld:wasteland_biome_source",
 * so dimension data naming that id is decoded into a WastelandBiomeSource.
 */
package org.obdavo.wastelandworld.worldgen.biome;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.biome.BiomeSource;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBiomeSources {
    public static final DeferredRegister<MapCodec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(BuiltInRegistries.BIOME_SOURCE, "wastelandworld");

    /**
     * The supplier returns the existing static codec, and the entry only exists once BIOME_SOURCES
     * is registered on the mod event bus.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeSource>, MapCodec<WastelandBiomeSource>> WASTELAND_BIOME_SOURCE =
            BIOME_SOURCES.register("wasteland_biome_source", () -> WastelandBiomeSource.CODEC);
}

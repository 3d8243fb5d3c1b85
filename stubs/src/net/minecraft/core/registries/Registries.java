// Stand-in for Minecraft's Registries: the registry keys that the mod and the stand-ins use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.Fluid;

/**
 * Declares only seven of Minecraft's many registry keys; key, which BuiltInRegistries also calls,
 * builds the rest.
 */
public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = key("block");
    public static final ResourceKey<Registry<Fluid>> FLUID = key("fluid");
    public static final ResourceKey<Registry<Biome>> BIOME = key("worldgen/biome");
    public static final ResourceKey<Registry<Structure>> STRUCTURE = key("worldgen/structure");
    public static final ResourceKey<Registry<NoiseGeneratorSettings>> NOISE_SETTINGS = key("worldgen/noise_settings");
    public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> CONFIGURED_FEATURE = key("worldgen/configured_feature");
    public static final ResourceKey<Registry<PlacedFeature>> PLACED_FEATURE = key("worldgen/placed_feature");

    static <T> ResourceKey<Registry<T>> key(String path) {
        return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(path));
    }
}

// Stand-in for Minecraft's BuiltInRegistries: REGISTRY lists the others for the registry events.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Holds only six registries, far fewer than Minecraft's; create writes into REGISTRY, so REGISTRY
 * must stay declared first.
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Feature<?>> FEATURE = create(Registries.key("worldgen/feature"));
    public static final Registry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = create(Registries.key("worldgen/biome_source"));
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = create(Registries.key("worldgen/chunk_generator"));
    public static final Registry<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPE = create(Registries.key("worldgen/density_function_type"));

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        return REGISTRY.register(key.location(), new Registry<>(key, null));
    }
}

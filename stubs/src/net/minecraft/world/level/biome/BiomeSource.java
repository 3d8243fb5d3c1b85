// Stand-in for Minecraft's BiomeSource: dispatched by "type" through the biome source registry.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Keeps only the codec and these abstract methods of Minecraft's BiomeSource.
 */
public abstract class BiomeSource {
    public static final Codec<BiomeSource> CODEC = BuiltInRegistries.BIOME_SOURCE.byNameCodec().dispatch(BiomeSource::codec, Function.identity());

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}

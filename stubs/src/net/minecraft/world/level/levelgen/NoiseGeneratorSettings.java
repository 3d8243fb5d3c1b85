// Stand-in for Minecraft's NoiseGeneratorSettings; "minecraft:overworld" is the stand-in's own plain overworld.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record NoiseGeneratorSettings(NoiseSettings noiseSettings, BlockState defaultBlock, BlockState defaultFluid,
        NoiseRouter noiseRouter, SurfaceRules.RuleSource surfaceRule, List<Climate.ParameterPoint> spawnTarget,
        int seaLevel, boolean disableMobGeneration, boolean aquifersEnabled, boolean oreVeinsEnabled,
        boolean useLegacyRandomSource) {
    public static final Codec<Holder<NoiseGeneratorSettings>> CODEC =
            RegistryAccess.WORLD.<NoiseGeneratorSettings>registryOrThrow(Registries.NOISE_SETTINGS).holderByNameCodec();

    /**
     * Stone, water below sea level 63, aquifers and ore veins on; the final density falls 1/128 a block and is
     * zero at y 60, so these settings alone would flood the land. The other routes are constant 0.
     */
    public static NoiseGeneratorSettings standIn(ResourceLocation id) {
        if (!id.equals(ResourceLocation.withDefaultNamespace("overworld"))) return null;
        DensityFunction zero = DensityFunctions.constant(0);
        DensityFunction finalDensity = DensityFunctions.yClampedGradient(-64, 320, 124 / 128.0, -260 / 128.0);
        NoiseRouter router = new NoiseRouter(zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero,
                finalDensity, zero, zero, zero);
        return new NoiseGeneratorSettings(new NoiseSettings(-64, 384, 1, 2), Blocks.STONE.defaultBlockState(),
                Blocks.WATER.defaultBlockState(), router, SurfaceRules.sequence(), List.of(), 63, false, true, true, false);
    }
}

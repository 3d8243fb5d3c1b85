// Stand-in for Minecraft's NoiseBasedChunkGenerator: blocks from the final density, then the surface rule.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() {
        return settings;
    }

    /** Solid where the final density is above 0, the default fluid where not and below sea level, else air. */
    public void fillFromNoise(ChunkAccess chunk) {
        NoiseGeneratorSettings s = settings.value();
        int minY = s.noiseSettings().minY();
        forEachColumn(chunk, (x, z) -> {
            for (int y = minY; y < minY + s.noiseSettings().height(); y++) {
                // Sampled once per block, with no noise cells, aquifers or ore veins as in
                // Minecraft, so fluid comes only from the sea-level test below.
                double density = s.noiseRouter().finalDensity().compute(new DensityFunction.SinglePointContext(x, y, z));
                BlockState state = density > 0 ? s.defaultBlock() : y < s.seaLevel() ? s.defaultFluid() : null;
                if (state != null && !state.isAir()) chunk.setBlockState(new BlockPos(x, y, z), state, false);
            }
        });
    }

    /** The surface rule on each default block, counting its depth from the top of the ground. */
    public void buildSurface(ChunkAccess chunk) {
        NoiseGeneratorSettings s = settings.value();
        forEachColumn(chunk, (x, z) -> {
            int top = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
            // One biome per column, taken at its top; Minecraft's surface system looks the biome
            // up at each block's own height.
            Holder<Biome> biome = biomeSource.getNoiseBiome(x >> 2, top >> 2, z >> 2, null);
            int depth = 0;
            for (int y = top - 1; y >= s.noiseSettings().minY(); y--) {
                BlockPos pos = new BlockPos(x, y, z);
                BlockState state = chunk.getBlockState(pos);
                depth = state.isAir() || !state.getFluidState().isEmpty() ? 0 : depth + 1;
                if (!state.equals(s.defaultBlock())) continue;
                BlockState surface = s.surfaceRule().apply(new SurfaceRules.Context(x, y, z, biome, depth));
                if (surface != null) chunk.setBlockState(pos, surface, false);
            }
        });
    }

    private static void forEachColumn(ChunkAccess chunk, java.util.function.BiConsumer<Integer, Integer> column) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) column.accept(chunk.getPos().getMinBlockX() + x, chunk.getPos().getMinBlockZ() + z);
        }
    }
}

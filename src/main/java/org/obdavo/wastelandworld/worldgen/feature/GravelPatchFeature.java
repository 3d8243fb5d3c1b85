package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Turns the surface blocks within a small irregular radius (2-4) into gravel. Only solid surface
 * blocks with open air above and solid ground below are changed, so the gravel cannot fall.
 */
public class GravelPatchFeature extends Feature<NoneFeatureConfiguration> {
    public GravelPatchFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        BlockPos center = ctx.origin().below();

        if (!isSurface(level, center)) {
            return false;
        }

        int radius = 2 + random.nextInt(3);
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                BlockPos pos = center.offset(x, 0, z);
                // The limit varies per column between 60% and 100% of the radius squared.
                if (x * x + z * z <= radius * radius * (0.6 + random.nextDouble() * 0.4) && isSurface(level, pos)) {
                    level.setBlock(pos, Blocks.GRAVEL.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        return true;
    }

    /**
     * A solid block with solid ground under it and open air above; the lava river uses the same
     * test.
     */
    static boolean isSurface(WorldGenLevel level, BlockPos pos) {
        return !level.isOutsideBuildHeight(pos)
                && level.getBlockState(pos).isSolidRender(level, pos)
                && level.getBlockState(pos.below()).isSolidRender(level, pos.below())
                && level.isEmptyBlock(pos.above());
    }
}

package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A small irregular pool of lava sunk into the ground: radius 2-4, 1-2 blocks deep, its top level
 * with the surface. Every pool block and every block around and under it must be solid, so the
 * lava cannot run out.
 */
public class LavaPoolFeature extends Feature<NoneFeatureConfiguration> {
    public LavaPoolFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        // The origin is the air cell above the surface; the pool's top layer replaces the surface.
        BlockPos surface = ctx.origin().below();

        int radius = 2 + random.nextInt(3);
        int depth = 1 + random.nextInt(2);
        Set<BlockPos> pool = new HashSet<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Each column's limit varies between 60% and 100% of the radius squared, giving
                // a ragged edge; the centre is always kept.
                if (x * x + z * z <= radius * radius * (0.6 + random.nextDouble() * 0.4)) {
                    for (int y = 0; y < depth; y++) {
                        pool.add(surface.offset(x, -y, z));
                    }
                }
            }
        }

        // All checks complete before any block is set, so a rejected spot is left unchanged.
        for (BlockPos pos : pool) {
            if (!isSolid(level, pos)) {
                return false;
            }
            BlockPos[] around = {pos.below(), pos.offset(1, 0, 0), pos.offset(-1, 0, 0), pos.offset(0, 0, 1), pos.offset(0, 0, -1)};
            for (BlockPos neighbour : around) {
                if (!pool.contains(neighbour) && !isSolid(level, neighbour)) {
                    return false;
                }
            }
        }

        for (BlockPos pos : pool) {
            level.setBlock(pos, Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        }
        return true;
    }

    private static boolean isSolid(WorldGenLevel level, BlockPos pos) {
        return !level.isOutsideBuildHeight(pos) && level.getBlockState(pos).isSolidRender(level, pos);
    }
}

package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A thin winding line of lava set into the surface, 8-16 blocks long. It runs at the origin's
 * height and stops early where the ground is not a solid surface block with solid ground under it.
 */
public class LavaRiverFeature extends Feature<NoneFeatureConfiguration> {
    public LavaRiverFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        BlockPos pos = ctx.origin().below();

        // One of the four horizontal directions; the sideways step is perpendicular to it.
        int[][] directions = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        int[] dir = directions[random.nextInt(directions.length)];

        int length = 8 + random.nextInt(9);
        List<BlockPos> river = new ArrayList<>();
        boolean drifted = false;
        while (river.size() < length && GravelPatchFeature.isSurface(level, pos)) {
            river.add(pos);
            // One step in three drifts sideways, never twice in a row, which makes the line wind
            // without doubling back onto itself.
            int side = !drifted && random.nextInt(3) == 0 ? (random.nextBoolean() ? 1 : -1) : 0;
            drifted = side != 0;
            pos = side != 0 ? pos.offset(dir[1] * side, 0, dir[0] * side) : pos.offset(dir[0], 0, dir[1]);
        }

        // Nothing is set unless the origin itself is good ground.
        for (BlockPos lava : river) {
            level.setBlock(lava, Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        }
        return !river.isEmpty();
    }
}

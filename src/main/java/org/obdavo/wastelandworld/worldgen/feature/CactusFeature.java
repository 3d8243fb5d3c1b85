/*
 * Grows a cactus one to three blocks tall on sand or red sand, testing every target cell before
 * setting any, so a refused spot keeps its blocks and place returns false.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A cactus of 1-3 blocks, only on sand or red sand and only where the whole column is empty.
 */
public class CactusFeature extends Feature<NoneFeatureConfiguration> {
    public CactusFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        BlockPos origin = ctx.origin();

        // The block directly under the origin is the ground; anything but sand or red sand ends
        // the attempt before any random number is drawn.
        BlockState ground = level.getBlockState(origin.below());
        if (!ground.is(Blocks.SAND) && !ground.is(Blocks.RED_SAND)) {
            return false;
        }

        // nextInt(3) yields 0 to 2, so height is 1 to 3; a draw of 2 checks and fills origin,
        // origin + 1 and origin + 2.
        int height = 1 + random.nextInt(3);
        for (int y = 0; y < height; y++) {
            // One blocked cell anywhere in the column rejects the whole cactus rather than growing
            // a shorter one.
            if (level.isOutsideBuildHeight(origin.above(y)) || !level.isEmptyBlock(origin.above(y))) {
                return false;
            }
        }

        for (int y = 0; y < height; y++) {
            level.setBlock(origin.above(y), Blocks.CACTUS.defaultBlockState(), Block.UPDATE_ALL);
        }
        return true;
    }
}

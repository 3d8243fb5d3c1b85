/*
 * Replaces stone, gravel and cobblestone with the configured block inside a rough sphere centred
 * one block below the placement origin. The radius is the configured size, and each position in
 * the bounding cube gets its own random threshold, so the edge comes out ragged.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Custom feature that replaces stone, gravel and cobblestone in a rough
 * sphere below the origin with a configured rock state.
 */
public class RockPatchFeature extends Feature<RockPatchFeature.Configuration> {

    public RockPatchFeature(Codec<Configuration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<Configuration> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin().below();
        RandomSource random = ctx.random();
        Configuration config = ctx.config();

        BlockState originState = level.getBlockState(origin);
        // An origin resting on air produces no patch and reports failure.
        if (originState.isAir()) return false;

        int patchSize = config.size();
        boolean generatedAny = false;

        for (int x = -patchSize; x <= patchSize; x++) {
            for (int y = -patchSize; y <= patchSize; y++) {
                for (int z = -patchSize; z <= patchSize; z++) {
                    // The squared-radius limit is scaled by a fresh factor in [0.7, 1.3) for every
                    // position. With size 3 the limit ranges from 6.3 to 11.7, so offset (3,0,0),
                    // at distance squared 9, is replaced only when the draw is at least 0.5, which
                    // is about half the time.
                    if (x * x + y * y + z * z <= patchSize * patchSize * (0.7 + random.nextDouble() * 0.6)) {
                        BlockPos targetPos = origin.offset(x, y, z);
                        BlockState currentState = level.getBlockState(targetPos);

                        if (currentState.is(Blocks.STONE) || currentState.is(Blocks.GRAVEL)
                                || currentState.is(Blocks.COBBLESTONE)) {
                            // UPDATE_CLIENTS sends the change to clients without triggering
                            // neighbour updates.
                            level.setBlock(targetPos, config.rockState(), Block.UPDATE_CLIENTS);
                            generatedAny = true;
                        }
                    }
                }
            }
        }

        // True only if at least one block was replaced. A negative size leaves the loops empty, so
        // the method returns false.
        return generatedAny;
    }

    public static class Configuration implements FeatureConfiguration {
        /**
         * The data form has two fields, rock_state and size. Size is not range-checked.
         */
        public static final Codec<Configuration> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        BlockState.CODEC.fieldOf("rock_state").forGetter(config -> config.rockState),
                        Codec.INT.fieldOf("size").forGetter(config -> config.size)
                ).apply(instance, Configuration::new)
        );

        private final BlockState rockState;
        private final int size;

        public Configuration(BlockState rockState, int size) {
            this.rockState = rockState;
            this.size = size;
        }

        public BlockState rockState() {
            return rockState;
        }

        public int size() {
            return size;
        }
    }
}

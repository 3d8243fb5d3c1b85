package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Place a single fire block.
 * El bloque debajo debe ser solid render y el de arriba estar vacío;
 * el bloque debajo se cambia a netherrack y encima se coloca el fuego.
 */
public class FireFeature extends Feature<NoneFeatureConfiguration> {
    public FireFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        // The origin is the air cell; pos is the ground under it.
        BlockPos pos = ctx.origin().below();

        // Both checks complete before any block is set, so a rejected spot leaves the world
        // unchanged.
        if (level.isOutsideBuildHeight(pos) || !level.getBlockState(pos).isSolidRender(level, pos)) {
            return false;
        }

        BlockPos firePos = pos.above();
        if (level.isOutsideBuildHeight(firePos) || !level.isEmptyBlock(firePos)) {
            return false;
        }

        // The ground becomes netherrack because fire on netherrack keeps burning rather than going
        // out.
        level.setBlock(pos, Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(firePos, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);

        return true;
    }
}

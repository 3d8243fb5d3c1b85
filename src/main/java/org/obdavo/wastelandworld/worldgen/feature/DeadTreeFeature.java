package org.obdavo.wastelandworld.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Genera un árbol muerto que sale del mismo suelo: tronco de 5-8 bloques
 * de tronco de roble, con ramas en
 * direcciones cardinales y diagonales sacadas del tronco (a varias alturas).
 */
public class DeadTreeFeature extends Feature<NoneFeatureConfiguration> {
    public DeadTreeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        BlockPos origin = ctx.origin();

        // Verificar suelo válido
        if (!level.getBlockState(origin.below()).isSolidRender(level, origin.below())) {
            return false;
        }

        BlockState barrenLog = Blocks.OAK_LOG.defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);

        // Tronco vertical de 5-8 bloques
        int trunkHeight = 5 + random.nextInt(4);
        for (int y = 0; y < trunkHeight; y++) {
            level.setBlock(origin.above(y), barrenLog, Block.UPDATE_ALL);
        }

        // 2-4 ramas en direcciones cardinales y diagonales
        int branchCount = 2 + random.nextInt(3);
        int[][] directions = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
        };

        for (int b = 0; b < branchCount; b++) {
            // Directions are drawn with repetition, so two branches can share a direction and
            // overlap blocks.
            int[] dir = directions[random.nextInt(directions.length)];
            int branchLength = 1 + random.nextInt(2); // 1-2 bloques de longitud
            // startY falls in trunkHeight-3 to trunkHeight-1, which is always within the trunk.
            // For a trunk of 5 that is 2 to 4.
            int startY = trunkHeight - 1 - random.nextInt(3); // Altura aleatoria en la parte superior
            if (startY < 1) startY = 1;

            placeBranch(level, origin.above(startY), dir[0], dir[1], branchLength);
        }

        return true;
    }

    private void placeBranch(WorldGenLevel level, BlockPos trunkPos, int dx, int dz, int length) {
        BlockPos branchPos = trunkPos;
        for (int i = 1; i <= length; i++) {
            // Alternar ligeramente en Y para ramas más naturales
            int yOffset = (i % 2 == 0) ? 1 : 0;
            branchPos = branchPos.offset(dx, yOffset, dz);

            // Cambiar el eje de la rama según dirección
            Direction.Axis axis = pickAxis(dx, dz);
            BlockState branchState = Blocks.OAK_LOG.defaultBlockState()
                    .setValue(RotatedPillarBlock.AXIS, axis);
            level.setBlock(branchPos, branchState, Block.UPDATE_ALL);
        }
    }

    /**
     * Logs have no diagonal axis, so diagonal branches fall back to X.
     */
    private Direction.Axis pickAxis(int dx, int dz) {
        if (dx != 0 && dz != 0) {
            return Direction.Axis.X; // Diagonales usan X
        }
        return (dx != 0) ? Direction.Axis.X : Direction.Axis.Z;
    }
}

// Stand-in for Minecraft's RuleBasedBlockStateProvider: no rules are evaluated, the fallback gives the block.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public record RuleBasedBlockStateProvider(BlockStateProvider fallback, List<?> rules) {
    public BlockState getState(WorldGenLevel level, RandomSource random, BlockPos pos) {
        return fallback.getState(random, pos);
    }
}

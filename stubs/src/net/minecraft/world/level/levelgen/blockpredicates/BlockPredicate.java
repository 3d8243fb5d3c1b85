// Stand-in for Minecraft's BlockPredicate.
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

/**
 * Has no codec or type, unlike Minecraft's BlockPredicate.
 */
public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    static BlockPredicate matchesBlocks(Block... blocks) {
        List<Block> list = List.of(blocks);
        return (level, pos) -> list.contains(level.getBlockState(pos).getBlock());
    }
}

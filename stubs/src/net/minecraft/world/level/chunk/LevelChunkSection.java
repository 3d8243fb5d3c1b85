// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block states.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states[y << 8 | z << 4 | x];
    }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = states[y << 8 | z << 4 | x];
        states[y << 8 | z << 4 | x] = state;
        return old;
    }

    public boolean hasOnlyAir() {
        return Arrays.stream(states).allMatch(BlockState::isAir);
    }

    /**
     * Exact here, scanning every stored state; Minecraft checks only the section's palette, which
     * can still list states no longer placed.
     */
    public boolean maybeHas(Predicate<BlockState> predicate) {
        return Arrays.stream(states).distinct().anyMatch(predicate);
    }
}

// Stand-in for Minecraft's ChunkAccess: the sections of a chunk from y -64 to 320 and its structure starts.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Fixes the height at 24 sections from y -64, where Minecraft takes it from the level, and keeps
 * no heightmaps.
 */
public class ChunkAccess {
    private final ChunkPos pos;
    private final LevelChunkSection[] sections = new LevelChunkSection[24];
    private Map<Structure, StructureStart> starts = new HashMap<>();

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos getPos() {
        return pos;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public BlockState getBlockState(BlockPos pos) {
        return sections[(pos.getY() + 64) >> 4].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        return sections[(pos.getY() + 64) >> 4].setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
    }

    /** The y above the highest block that is not air. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Ignores the heightmap type and scans down the column on each call.
        int y = 319;
        while (y >= -64 && getBlockState(new BlockPos(x, y, z)).isAir()) y--;
        return y + 1;
    }

    public Map<Structure, StructureStart> getAllStarts() {
        return starts;
    }

    public void setAllStarts(Map<Structure, StructureStart> starts) {
        this.starts = new HashMap<>(starts);
    }
}

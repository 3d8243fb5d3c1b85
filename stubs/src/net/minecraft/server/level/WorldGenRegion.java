// Stand-in for Minecraft's WorldGenRegion: the chunks around one being decorated, made on first use; logs each change.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Makes any chunk on demand, unbounded, where Minecraft's region covers a fixed grid around the
 * centre chunk.
 */
public class WorldGenRegion implements WorldGenLevel {
    /** Each change: the position, the old state and the new one. */
    public final List<Object[]> changes = new ArrayList<>();
    /** How many of the changes the biome decoration made; the later ones came after it. */
    public int decorated;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final Function<ChunkPos, ChunkAccess> chunkMaker;
    private final BiomeSource biomeSource;

    public WorldGenRegion(Function<ChunkPos, ChunkAccess> chunkMaker, BiomeSource biomeSource) {
        this.chunkMaker = chunkMaker;
        this.biomeSource = biomeSource;
    }

    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), k -> chunkMaker.apply(new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Ignores flags and logs each write, even when the state is unchanged.
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state, false);
        changes.add(new Object[] {new BlockPos(pos.getX(), pos.getY(), pos.getZ()), old, state});
        return true;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeight(type, x, z);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Asks the biome source with a null sampler, not the chunks' stored biomes.
        return biomeSource.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2, null);
    }
}

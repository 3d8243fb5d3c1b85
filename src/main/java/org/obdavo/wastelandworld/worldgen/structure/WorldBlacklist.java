package org.obdavo.wastelandworld.worldgen.structure;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Enforces the wastelandworld:forbidden_blocks and wastelandworld:forbidden_structures
 * tag blacklists across the Wasteland dimension.
 *
 * This class provides two independent safety layers:
 *
 * 1. SANITIZATION (applied after biome decoration)
 *    Every block in a chunk is checked against the forbidden_blocks tag and for
 *    water. If it matches, it is replaced with a cleaned state (see clean()).
 *    Sections are first filtered via their palette before individual block reads.
 *
 * 2. STRUCTURE PREVENTION (applied during structure generation)
 *    After structure starts are created, any structure in the forbidden_structures
 *    tag is removed from the chunk data entirely.
 */
public final class WorldBlacklist {

    /** Tag for blocks that must never exist in the Wasteland. */
    public static final TagKey<Block> FORBIDDEN_BLOCKS = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("wastelandworld", "forbidden_blocks")
    );

    /** Tag for structures that must never generate in the Wasteland. */
    public static final TagKey<Structure> FORBIDDEN_STRUCTURES = TagKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("wastelandworld", "forbidden_structures")
    );

    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private WorldBlacklist() {}

    // =========================================================================
    // Block predicate
    // =========================================================================

    /**
     * Returns true if the given BlockState is in the forbidden_blocks tag
     * or contains water.
     */
    public static boolean isForbidden(BlockState state) {
        // Checking the fluid state catches source water, flowing water and any block holding
        // water, not only the water block itself.
        return state.is(FORBIDDEN_BLOCKS) || state.getFluidState().is(FluidTags.WATER);
    }

    /**
     * Converts a forbidden BlockState into a clean equivalent.
     *
     * <p>A waterlogged state whose block is not in the forbidden tag keeps all
     * its other properties (e.g. slab half) but has the waterlogged flag cleared.
     * Anything else becomes AIR.
     */
    private static BlockState clean(BlockState state) {
        // The tag check wins: a waterlogged block that is also in the forbidden tag becomes air
        // rather than being drained.
        if (!state.is(FORBIDDEN_BLOCKS)
                && state.hasProperty(BlockStateProperties.WATERLOGGED)
                && state.getValue(BlockStateProperties.WATERLOGGED)) {
            return state.setValue(BlockStateProperties.WATERLOGGED, false);
        }
        // Reached by tagged blocks, by water itself, and by water-holding blocks that lack a
        // waterlogged property.
        return Blocks.AIR.defaultBlockState();
    }

    // =========================================================================
    // Chunk sanitization
    // =========================================================================

    /**
     * Scans all blocks in a chunk and removes any forbidden blocks.
     *
     * <p>Forbidden blocks are replaced with an equivalent "cleaned" state from
     * {@link #clean(BlockState)} — waterlogged slabs/stairs/glass panes lose
     * their water; explicit members of the {@code forbidden_blocks} tag and
     * plain water become AIR.
     *
     * <p>This method is intended to be called by any custom chunk generator
     * that extends or wraps {@code NoiseBasedChunkGenerator}.
     *
     * @param level the world generation level (for setBlock)
     * @param chunk the chunk to sanitize (must be mutable / in-progress)
     */
    public static void sanitizeChunk(WorldGenLevel level, ChunkAccess chunk) {
        var chunkPos = chunk.getPos();
        var sections = chunk.getSections();

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            LevelChunkSection section = sections[sectionIndex];
            // An all-air section cannot contain a forbidden state, so it is skipped.
            if (section.hasOnlyAir()) continue;

            // Fast path: check if any block in this section is forbidden before
            // doing the expensive per-block scan
            if (!section.maybeHas(WorldBlacklist::isForbidden)) continue;

            // Sections stack bottom-up, 16 blocks each. With a minimum build height of -64,
            // section 5 starts at -64 + 80 = 16.
            int sectionYBase = chunk.getMinBuildHeight() + (sectionIndex << 4);

            // X is the innermost loop, so reads within a section proceed row by row.
            for (int localY = 0; localY < 16; localY++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    for (int localX = 0; localX < 16; localX++) {
                        BlockState state = section.getBlockState(localX, localY, localZ);
                        if (isForbidden(state)) {
                            int worldX = chunkPos.getMinBlockX() + localX;
                            int worldY = sectionYBase + localY;
                            int worldZ = chunkPos.getMinBlockZ() + localZ;
                            mutablePos.set(worldX, worldY, worldZ);
                            // Writes go through the level with only UPDATE_CLIENTS set, so
                            // neighbour updates are not triggered. The same position object is
                            // reused for every write.
                            level.setBlock(mutablePos, clean(state), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    // =========================================================================
    // Structure removal
    // =========================================================================

    /**
     * Removes forbidden structures from a chunk's structure data.
     *
     * <p>Must be called during structure generation (before the chunk is saved).
     * Called by {@code WastelandChunkGenerator.createStructures()} override.
     *
     * @param registryAccess access to the structure registry
     * @param chunk          the chunk being generated
     */
    public static void removeForbiddenStructures(RegistryAccess registryAccess, ChunkAccess chunk) {
        // Throws if the structure registry is absent.
        Registry<Structure> structureRegistry = registryAccess.registryOrThrow(Registries.STRUCTURE);
        // The removal edits a copy. The chunk sees the result only through setAllStarts.
        Map<Structure, StructureStart> startMap = new HashMap<>(chunk.getAllStarts());
        // wrapAsHolder gives the raw Structure a holder, so its tag membership can be tested.
        boolean removed = startMap.keySet().removeIf(structure ->
                structureRegistry.wrapAsHolder(structure).is(FORBIDDEN_STRUCTURES));
        // The map is written back only when something was removed. A chunk with no starts, or no
        // forbidden ones, is left untouched.
        if (removed) {
            chunk.setAllStarts(startMap);
        }
    }
}

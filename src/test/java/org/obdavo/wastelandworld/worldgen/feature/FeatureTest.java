/*
 * Places each mod feature directly on a flat, lazily created level and compares the result block
 * by block with the untouched level. place always uses seed 7 and the same origin, so every run
 * draws the same sizes and directions; changed lists what differs inside a 32 by 32 by 40 box, and
 * each test checks both the kinds of blocks set and where they lie. badGroundIsLeftAsItWas covers
 * the refusals, where place must return false and leave no change.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each feature on a flat level whose ground is y 50-59; the origin is the air block above it. */
class FeatureTest {
    /**
     * The air block above the top ground layer (y 59), in the middle of chunk 0,0.
     */
    private static final BlockPos ORIGIN = new BlockPos(8, 60, 8);
    private static final NoneFeatureConfiguration NONE = NoneFeatureConfiguration.INSTANCE;

    @BeforeAll
    static void load() throws Exception {
        Main.load("Dev");
    }

    private static WorldGenRegion flat(Block ground) {
        // Chunks are made on demand by this function; null ground leaves them empty, which the
        // bad-ground cases use as a level of pure air.
        return new WorldGenRegion(pos -> {
            ChunkAccess chunk = new ChunkAccess(pos);
            for (int i = 0; ground != null && i < 16 * 16 * 10; i++) {
                // i / 256 gives the ten layers y 50 to 59 and i / 16 % 16 gives the row, offset by
                // the chunk's own block range so that every chunk is filled, not only chunk 0,0.
                chunk.setBlockState(new BlockPos(pos.getMinBlockX() + i % 16, 50 + i / 256, pos.getMinBlockZ() + i / 16 % 16), ground.defaultBlockState(), false);
            }
            return chunk;
        }, null);
    }

    private static <FC extends FeatureConfiguration> boolean place(Feature<FC> feature, FC config, WorldGenRegion level) {
        // A fresh RandomSource seeded 7 for each call keeps every placement repeatable; no top
        // feature and no chunk generator are supplied.
        return feature.place(new FeaturePlaceContext<>(Optional.empty(), level, null, RandomSource.create(7), ORIGIN, config));
    }

    /** Every block within 16 of the origin that differs from the flat level. */
    private static Map<BlockPos, BlockState> changed(WorldGenRegion level, Block ground) {
        Map<BlockPos, BlockState> changed = new HashMap<>();
        // x and z run from -8 to 23, sixteen blocks past the origin each way, and y from 40 to 79,
        // so 32 * 32 * 40 = 40960 blocks are checked.
        for (int x = -8; x < 24; x++) {
            for (int z = -8; z < 24; z++) {
                for (int y = 40; y < 80; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // The expected block is the ground for y 50 to 59 and air everywhere else; for
                    // example stone at (8, 55, 8) is not recorded, while lava there would be.
                    if (!state.is(y >= 50 && y < 60 && ground != null ? ground : Blocks.AIR)) changed.put(pos, state);
                }
            }
        }
        return changed;
    }

    private static Set<Block> blocks(Map<BlockPos, BlockState> changed) {
        return changed.values().stream().map(BlockState::getBlock).collect(Collectors.toSet());
    }

    /** True when pos lies within radius of the surface block under the origin, counted in x and z. */
    private static boolean near(BlockPos pos, int radius) {
        // The test is a square, not a circle: (12, 59, 12) counts as near at radius 4 although it
        // lies about 5.7 from the centre.
        return Math.abs(pos.getX() - 8) <= radius && Math.abs(pos.getZ() - 8) <= radius;
    }

    @Test
    void deadTreeGrowsAnUprightTrunk() {
        WorldGenRegion level = flat(Blocks.STONE);
        assertTrue(place(ModFeatures.DEAD_TREE.get(), NONE, level));
        for (int y = 0; y < 5; y++) {
            // Each of the five blocks from the origin up must be a log standing on the Y axis.
            assertEquals(Direction.Axis.Y, level.getBlockState(ORIGIN.above(y)).getValue(RotatedPillarBlock.AXIS));
        }
        assertEquals(Set.of(Blocks.OAK_LOG), blocks(changed(level, Blocks.STONE)));
    }

    @Test
    void fireBurnsOnNetherrack() {
        WorldGenRegion level = flat(Blocks.STONE);
        assertTrue(place(ModFeatures.FIRE.get(), NONE, level));
        // Exactly two blocks change: the stone under the origin becomes netherrack, and fire sits
        // on it.
        assertEquals(Map.of(ORIGIN.below(), Blocks.NETHERRACK.defaultBlockState(), ORIGIN, Blocks.FIRE.defaultBlockState()),
                changed(level, Blocks.STONE));
    }

    @Test
    void rockPatchReplacesStoneAroundTheSurface() {
        WorldGenRegion level = flat(Blocks.STONE);
        assertTrue(place(ModFeatures.GRANITE_PATCH.get(), new RockPatchFeature.Configuration(Blocks.GRANITE.defaultBlockState(), 3), level));
        Map<BlockPos, BlockState> changed = changed(level, Blocks.STONE);
        assertEquals(Set.of(Blocks.GRANITE), blocks(changed));
        // Granite may only lie in y 56 to 59 and within 3 of the centre in x and z, so the patch
        // stays in the top four layers of ground.
        changed.keySet().forEach(p -> assertTrue(p.getY() < 60 && p.getY() > 55 && near(p, 3), p::toString));
    }

    @Test
    void lavaPoolIsSunkAndWalledIn() {
        WorldGenRegion level = flat(Blocks.STONE);
        assertTrue(place(ModFeatures.LAVA_POOL.get(), NONE, level));
        Map<BlockPos, BlockState> changed = changed(level, Blocks.STONE);
        assertEquals(Set.of(Blocks.LAVA), blocks(changed));
        // The block under the origin must be lava, and every lava block must lie at y 58 or 59
        // within 4, matching a pool at most two deep and of radius at most four.
        assertTrue(changed.containsKey(ORIGIN.below()));
        for (BlockPos p : changed.keySet()) {
            assertTrue(p.getY() >= 58 && p.getY() < 60 && near(p, 4), p::toString);
            for (BlockPos n : new BlockPos[] {p.below(), p.offset(1, 0, 0), p.offset(-1, 0, 0), p.offset(0, 0, 1), p.offset(0, 0, -1)}) {
                // Below and on all four sides, each lava block must meet lava or the original
                // stone, so the pool has no open side.
                assertTrue(level.getBlockState(n).is(Blocks.LAVA) || level.getBlockState(n).is(Blocks.STONE), n::toString);
            }
        }
    }

    @Test
    void lavaRiverRunsAlongTheSurface() {
        WorldGenRegion level = flat(Blocks.COARSE_DIRT);
        assertTrue(place(ModFeatures.LAVA_RIVER.get(), NONE, level));
        Map<BlockPos, BlockState> changed = changed(level, Blocks.COARSE_DIRT);
        assertEquals(Set.of(Blocks.LAVA), blocks(changed));
        // The count must lie in the 8 to 16 range that the length is drawn from; the flat ground
        // goes on in every direction, so the river never stops early, and y 59 shows it stays at
        // the surface height.
        assertTrue(changed.size() >= 8 && changed.size() <= 16, () -> "length " + changed.size());
        changed.keySet().forEach(p -> assertEquals(59, p.getY()));
    }

    @Test
    void gravelPatchCoversTheSurface() {
        WorldGenRegion level = flat(Blocks.COARSE_DIRT);
        assertTrue(place(ModFeatures.GRAVEL_PATCH.get(), NONE, level));
        Map<BlockPos, BlockState> changed = changed(level, Blocks.COARSE_DIRT);
        assertEquals(Set.of(Blocks.GRAVEL), blocks(changed));
        assertTrue(changed.containsKey(ORIGIN.below()));
        changed.keySet().forEach(p -> assertTrue(p.getY() == 59 && near(p, 4), p::toString));
    }

    @Test
    void cactusGrowsOnSand() {
        WorldGenRegion level = flat(Blocks.RED_SAND);
        assertTrue(place(ModFeatures.CACTUS.get(), NONE, level));
        Map<BlockPos, BlockState> changed = changed(level, Blocks.RED_SAND);
        assertEquals(Set.of(Blocks.CACTUS), blocks(changed));
        // At most three cactus blocks, all in the origin's column and each below 60 plus the
        // count, so a stack of two fills only y 60 and 61.
        assertTrue(changed.size() <= 3 && changed.keySet().stream().allMatch(p -> p.getX() == 8 && p.getZ() == 8 && p.getY() < 60 + changed.size()));
    }

    @Test
    void badGroundIsLeftAsItWas() {
        Map<Feature<NoneFeatureConfiguration>, Block> cases = Map.of(ModFeatures.DEAD_TREE.get(), Blocks.AIR,
                ModFeatures.FIRE.get(), Blocks.AIR, ModFeatures.LAVA_POOL.get(), Blocks.AIR, ModFeatures.LAVA_RIVER.get(), Blocks.AIR,
                ModFeatures.GRAVEL_PATCH.get(), Blocks.AIR, ModFeatures.CACTUS.get(), Blocks.STONE);
        cases.forEach((feature, ground) -> {
            // Air in the table means no ground at all; only the cactus is tried on stone, which it
            // refuses because it needs sand.
            WorldGenRegion level = flat(ground == Blocks.AIR ? null : ground);
            assertFalse(place(feature, NONE, level), feature::toString);
            assertEquals(Map.of(), changed(level, ground == Blocks.AIR ? null : ground), feature::toString);
        });
        WorldGenRegion empty = flat(null);
        // The rock patch takes a configuration of its own, so it is tried on the empty level
        // outside the table.
        assertFalse(place(ModFeatures.GRANITE_PATCH.get(), new RockPatchFeature.Configuration(Blocks.GRANITE.defaultBlockState(), 3), empty));
        assertEquals(Map.of(), changed(empty, null));

        // A hole beside the origin would let the lava run out.
        WorldGenRegion holed = flat(Blocks.STONE);
        // The hole is at (9, 59, 8), beside the surface block under the origin; the pool's radius
        // is at least 2, so that cell is always in the pool, fails the solid check, and the pool
        // is refused with only the hole differing from the flat level.
        holed.setBlock(ORIGIN.offset(1, -1, 0), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(place(ModFeatures.LAVA_POOL.get(), NONE, holed));
        assertEquals(Map.of(ORIGIN.offset(1, -1, 0), Blocks.AIR.defaultBlockState()), changed(holed, Blocks.STONE));
    }
}

/*
 * Runs the wasteland chunk generator, built once in load, through decoration and structure
 * placement and checks the results: the counts of data-generated features, trees and gravel in a
 * dead forest chunk, the clearing of water, grass blocks and waterlogging, and the exact set of
 * structure starts left in chunk 0,0.
 */
package org.obdavo.wastelandworld.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DecorationTest {
    private static ChunkGenerator generator;

    @BeforeAll
    static void load() throws Exception {
        Main.load("Dev");
        // The generator is shared by every test in the class and needs the loading step above to
        // have run.
        generator = Main.createWorld();
    }

    @Test
    void dataGenerationRegistersTheFeatures() {
        Registry<?> configured = RegistryAccess.WORLD.registryOrThrow(Registries.CONFIGURED_FEATURE);
        Registry<PlacedFeature> placed = RegistryAccess.WORLD.registryOrThrow(Registries.PLACED_FEATURE);
        // Only ids in the wastelandworld namespace are counted, so vanilla entries in the same
        // registry do not change the numbers: 10 configured and 11 placed features are expected.
        assertEquals(10, configured.keySet().stream().filter(id -> id.getNamespace().equals("wastelandworld")).count());
        assertEquals(11, placed.keySet().stream().filter(id -> id.getNamespace().equals("wastelandworld")).count());
        for (ResourceLocation id : placed.keySet()) {
            // Walks every placed feature, vanilla ones included, from placed to configured to
            // feature type, and fails with the placed id when that type has no key in the feature
            // registry.
            assertNotNull(BuiltInRegistries.FEATURE.getKey(placed.get(id).feature().value().feature()), id::toString);
        }
    }

    @Test
    void decorationPlacesTheBiomesFeatures() {
        // Chunk 120,0 is dead_forest, which gets two dead trees and three gravel patches in every chunk.
        WorldGenRegion region = Main.generate(generator, new ChunkPos(120, 0));
        Set<Block> blocks = new HashSet<>();
        // Scans the 16 by 16 columns of chunk 120 (x 1920 to 1935) over twenty layers, y 55 to 74;
        // for example i = 300 gives x 1920 + 12, y 55 + 1 and z 18 % 16 = 2.
        for (int i = 0; i < 16 * 16 * 20; i++) {
            blocks.add(region.getBlockState(new BlockPos(1920 + i % 16, 55 + i / 256, i / 16 % 16)).getBlock());
        }
        // Both an oak log and gravel must turn up in that slab of the chunk; other blocks may be
        // there too.
        assertTrue(blocks.containsAll(Set.of(Blocks.OAK_LOG, Blocks.GRAVEL)), blocks::toString);
    }

    @Test
    void decorationEndsWithoutWaterOrForbiddenBlocks() {
        // A bare region over fresh chunks; four blocks are planted, at y -64, at y 319 and at
        // mid-height, before decoration runs.
        WorldGenRegion level = new WorldGenRegion(ChunkAccess::new, generator.getBiomeSource());
        BlockPos water = new BlockPos(1, -64, 1);
        BlockPos grass = new BlockPos(15, 319, 2);
        BlockPos slab = new BlockPos(3, 60, 15);
        BlockPos stone = new BlockPos(4, 61, 4);
        level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(grass, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        generator.applyBiomeDecoration(level, level.getChunk(0, 0), new StructureManager());
        // Decoration must turn the water and the grass block into air and strip the waterlogged
        // flag from the slab, while the plain stone stays as it was.
        assertTrue(level.getBlockState(water).isAir());
        assertTrue(level.getBlockState(grass).isAir());
        assertEquals(Blocks.OAK_SLAB.defaultBlockState(), level.getBlockState(slab));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(stone));
    }

    @Test
    void forbiddenStructureStartsAreRemoved() {
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(0, 0));
        generator.createStructures(RegistryAccess.WORLD, new ChunkGeneratorStructureState(), new StructureManager(), chunk, new StructureTemplateManager());
        Registry<Structure> structures = RegistryAccess.WORLD.registryOrThrow(Registries.STRUCTURE);
        // The starts left in chunk 0,0 are compared by registry path, so the set must be exactly
        // these four; any extra or missing structure fails.
        assertEquals(Set.of("village_desert", "desert_pyramid", "pillager_outpost", "ruined_portal_desert"),
                chunk.getAllStarts().keySet().stream().map(s -> structures.getKey(s).getPath()).collect(Collectors.toSet()));
    }
}

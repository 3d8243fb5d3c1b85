/*
 * Checks the wasteland generator against the overworld settings it is measured by: the encoded
 * preset and its biome list, the spread and seed of the biome source, the badlands mesa density
 * function, and the surface rules of each biome. The generator and the overworld settings holder
 * are loaded once in load and shared by every test, while surface builds its own one-biome
 * generator for each call.
 */
package org.obdavo.wastelandworld.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdavo.wastelandworld.worldgen.biome.ModBiomes;
import org.obdavo.wastelandworld.worldgen.biome.WastelandBiomeSource;
import org.obdavo.wastelandworld.worldgen.chunkgen.WastelandChunkGenerator;
import org.obdavo.wastelandworld.worldgen.chunkgen.WastelandChunkGenerator.BadlandsMesaDensityFunction;

class WorldGenTest {
    /**
     * The expected order of the encoded "biomes" list, compared element by element.
     */
    private static final List<ResourceKey<Biome>> BIOMES = List.of(ModBiomes.WASTELAND, ModBiomes.WASTELAND_DESERT,
            ModBiomes.DEAD_FOREST, ModBiomes.STONE_VALLEY, ModBiomes.BADLANDS, ModBiomes.RED_DEAD_DESERT);
    /**
     * The full height of the mesa bump in density units, 0.45 * 55 / 128, about 0.193; the tests
     * build their own mesa function with it to compare against the generator's.
     */
    private static final double BUMP = 0.45 * 55 / 128;
    private static WastelandChunkGenerator generator;
    private static Holder<NoiseGeneratorSettings> overworld;

    @BeforeAll
    static void load() throws Exception {
        Main.load("Dev");
        generator = (WastelandChunkGenerator) Main.createWorld();
        // Decodes the vanilla overworld settings by id, as the reference the wasteland settings
        // are compared with.
        overworld = NoiseGeneratorSettings.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive("minecraft:overworld")).getOrThrow();
    }

    private static Holder<Biome> biome(ResourceKey<Biome> key) {
        return RegistryAccess.WORLD.registryOrThrow(Registries.BIOME).getOrThrow(key);
    }

    private static DensityFunction.SinglePointContext at(int x, int y, int z) {
        return new DensityFunction.SinglePointContext(x, y, z);
    }

    @Test
    void presetDecodesIntoTheWastelandGenerator() {
        WastelandBiomeSource source = assertInstanceOf(WastelandBiomeSource.class, generator.getBiomeSource());
        // Encoding through the codec exposes the biome list and the seed as they would be saved,
        // which the next asserts read.
        JsonObject json = WastelandBiomeSource.CODEC.codec().encodeStart(JsonOps.INSTANCE, source).getOrThrow().getAsJsonObject();
        assertEquals(BIOMES.stream().map(k -> k.location().toString()).toList(),
                json.getAsJsonArray("biomes").asList().stream().map(e -> e.getAsString()).toList());
        assertEquals(0L, source.getSeed());

        NoiseGeneratorSettings settings = generator.generatorSettings().value();
        assertTrue(settings.defaultFluid().isAir());
        // The second half proves the overworld reference does have aquifers, so the first half
        // shows a real change rather than a shared default.
        assertTrue(!settings.aquifersEnabled() && overworld.value().aquifersEnabled());
        BadlandsMesaDensityFunction mesa = new BadlandsMesaDensityFunction(0, BUMP);
        for (DensityFunction.SinglePointContext p : List.of(at(0, 0, 0), at(5830, 100, 0), at(5830, 190, 0), at(-900, 300, 77))) {
            // At each sample the final density must equal 0.45 times the overworld's plus the mesa
            // term, within 1e-12; at (5830, 190, 0) that term is BUMP / 2, at the origin zero.
            assertEquals(0.45 * overworld.value().noiseRouter().finalDensity().compute(p) + mesa.compute(p),
                    settings.noiseRouter().finalDensity().compute(p), 1e-12);
        }
        // Saved and loaded again, the generator keeps its terrain: the flatness and the bump are not applied twice.
        ChunkGenerator reloaded = ChunkGenerator.CODEC.parse(JsonOps.INSTANCE,
                ChunkGenerator.CODEC.encodeStart(JsonOps.INSTANCE, generator).getOrThrow()).getOrThrow();
        // Equality here is exact, with no tolerance, comparing the original and the reloaded
        // router at one point.
        assertEquals(settings.noiseRouter().finalDensity().compute(at(5830, 100, 0)),
                ((WastelandChunkGenerator) reloaded).generatorSettings().value().noiseRouter().finalDensity().compute(at(5830, 100, 0)));
    }

    @Test
    void biomeSourceLayout() {
        BiomeSource source = generator.getBiomeSource();
        Set<Holder<Biome>> seen = new HashSet<>();
        // A grid every 16 blocks from -1600 to 1600 gives 201 by 201 samples; all six biomes must
        // appear, and nothing else.
        for (int x = -1600; x <= 1600; x += 16) {
            for (int z = -1600; z <= 1600; z += 16) seen.add(source.getNoiseBiome(x, 0, z, null));
        }
        assertEquals(BIOMES.stream().map(WorldGenTest::biome).collect(java.util.stream.Collectors.toSet()), seen);

        HolderSet<Biome> five = HolderSet.direct(BIOMES.subList(0, 5).stream().map(WorldGenTest::biome).toList());
        // A list of five biomes must be refused with an IllegalStateException whose message
        // mentions the required count of 6.
        assertTrue(assertThrows(IllegalStateException.class, () -> new WastelandBiomeSource(five, 0)).getMessage().contains("6"));

        JsonObject json = WastelandBiomeSource.CODEC.codec().encodeStart(JsonOps.INSTANCE, (WastelandBiomeSource) source).getOrThrow().getAsJsonObject();
        WastelandBiomeSource same = WastelandBiomeSource.CODEC.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        // The same JSON with only the seed changed to 1 yields a second source.
        json.addProperty("seed", 1L);
        WastelandBiomeSource other = WastelandBiomeSource.CODEC.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        boolean differs = false;
        for (int x = -1600; x <= 1600; x += 32) {
            for (int z = -1600; z <= 1600; z += 32) {
                // The source decoded from the unchanged JSON must agree at every one of the 101 by
                // 101 points.
                assertEquals(source.getNoiseBiome(x, 0, z, null), same.getNoiseBiome(x, 0, z, null));
                differs |= !other.getNoiseBiome(x, 0, z, null).equals(same.getNoiseBiome(x, 0, z, null));
            }
        }
        // At least one point must differ under seed 1, showing that the seed reaches the layout.
        assertTrue(differs);
    }

    @Test
    void mesaBump() {
        BadlandsMesaDensityFunction mesa = new BadlandsMesaDensityFunction(0, BUMP);
        // At x 5830 the bump is full BUMP at y 170, half at y 190 and zero at y 210; at x 0 it is
        // zero at y 0 and at y -60.
        assertEquals(0, mesa.compute(at(0, 0, 0)));
        assertEquals(0, mesa.compute(at(0, -60, 0)));
        assertEquals(BUMP, mesa.compute(at(5830, 170, 0)));
        assertEquals(BUMP / 2, mesa.compute(at(5830, 190, 0)), 1e-12);
        assertEquals(0, mesa.compute(at(5830, 210, 0)));

        double[] filled = new double[200];
        // fillArray must give, slot by slot, what compute gives for the same context; the provider
        // maps slot i to (5000 + 7i, 2i, 3i), so slot 10 is (5070, 20, 30).
        mesa.fillArray(filled, i -> at(5000 + i * 7, i * 2, i * 3));
        for (int i = 0; i < filled.length; i++) assertEquals(mesa.compute(at(5000 + i * 7, i * 2, i * 3)), filled[i]);

        JsonObject json = DensityFunction.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, mesa).getOrThrow().getAsJsonObject();
        // The type field must carry the registered id, which the dispatch codec reads to find the
        // decoder.
        assertEquals("wastelandworld:badlands_mesa", json.get("type").getAsString());
        DensityFunction decoded = DensityFunction.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
        // The decoded function must match the original at the point where the bump is half height.
        assertEquals(mesa.compute(at(5830, 190, 0)), decoded.compute(at(5830, 190, 0)));
    }

    /** A generator with one biome everywhere, over columns of stone whose tops are the keys of heights. */
    private static ChunkAccess surface(ResourceKey<Biome> key, int... heights) {
        Holder<Biome> only = biome(key);
        // An anonymous source that answers the one biome for every coordinate; its codec is null,
        // so this generator is only used to build surfaces and is never encoded.
        WastelandChunkGenerator fixed = new WastelandChunkGenerator(new BiomeSource() {
            protected MapCodec<? extends BiomeSource> codec() { return null; }
            protected Stream<Holder<Biome>> collectPossibleBiomes() { return Stream.of(only); }
            public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) { return only; }
        }, overworld);
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(0, 0));
        for (int x = 0; x < 16; x++) {
            // Column x gets stone from y -64 up to heights[x % heights.length]; with heights 88,
            // 98 and 108, columns 0, 3, 6 top out at 88, columns 1, 4, 7 at 98 and columns 2, 5, 8
            // at 108.
            for (int y = -64; y <= heights[x % heights.length]; y++) {
                for (int z = 0; z < 16; z++) chunk.setBlockState(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), false);
            }
        }
        // The biome's surface rules then replace the top of the stone in place.
        fixed.buildSurface(chunk);
        return chunk;
    }

    private static Set<Block> layer(ChunkAccess chunk, int y) {
        Set<Block> blocks = new HashSet<>();
        // Slot i maps to x = i % 16 and z = i / 16, covering all 256 columns of the chunk at
        // height y.
        for (int i = 0; i < 256; i++) blocks.add(chunk.getBlockState(new BlockPos(i % 16, y, i / 16)).getBlock());
        return blocks;
    }

    @Test
    void surfaceRulesPerBiome() {
        Map<ResourceKey<Biome>, Set<Block>> tops = Map.of(
                ModBiomes.WASTELAND_DESERT, Set.of(Blocks.SAND, Blocks.SANDSTONE, Blocks.COARSE_DIRT),
                ModBiomes.RED_DEAD_DESERT, Set.of(Blocks.RED_SAND, Blocks.RED_SANDSTONE, Blocks.COARSE_DIRT),
                ModBiomes.WASTELAND, Set.of(Blocks.COARSE_DIRT, Blocks.SAND),
                ModBiomes.DEAD_FOREST, Set.of(Blocks.COARSE_DIRT),
                ModBiomes.STONE_VALLEY, Set.of(Blocks.MAGMA_BLOCK, Blocks.GRAVEL, Blocks.TUFF, Blocks.COBBLESTONE, Blocks.ANDESITE, Blocks.STONE),
                ModBiomes.BADLANDS, Set.of(Blocks.RED_SAND, Blocks.RED_SANDSTONE, Blocks.COARSE_DIRT));
        tops.forEach((key, allowed) -> {
            ChunkAccess chunk = surface(key, 59);
            // Every block on the top layer must be one of the biome's allowed blocks.
            assertTrue(allowed.containsAll(layer(chunk, 59)), key + " " + layer(chunk, 59));
            // More than one kind of block must appear on top unless only one is allowed, as for
            // dead forest.
            assertTrue(layer(chunk, 59).size() > 1 || allowed.size() == 1, key::toString);
            // Seventeen blocks below the top, at y 42, the stone must be untouched in every biome.
            assertEquals(Set.of(Blocks.STONE), layer(chunk, 59 - 17), key::toString);
        });
        // The surface layer is the top ten blocks.
        ChunkAccess deadForest = surface(ModBiomes.DEAD_FOREST, 59);
        // With the top at y 59, y 50 is the tenth block down and still coarse dirt, and y 49 is
        // plain stone.
        assertEquals(Set.of(Blocks.COARSE_DIRT), layer(deadForest, 50));
        assertEquals(Set.of(Blocks.STONE), layer(deadForest, 49));

        // Above the valley gradient, each band's colour runs from the band below it up to its own low y.
        ChunkAccess mesa = surface(ModBiomes.BADLANDS, 88, 98, 108);
        // Each assert reads the top block of its own column (88, 98 and 108), while y 80 lies
        // lower in column 0.
        assertEquals(Blocks.ORANGE_TERRACOTTA, mesa.getBlockState(new BlockPos(0, 88, 0)).getBlock());
        assertEquals(Blocks.RED_TERRACOTTA, mesa.getBlockState(new BlockPos(1, 98, 0)).getBlock());
        assertEquals(Blocks.BROWN_TERRACOTTA, mesa.getBlockState(new BlockPos(2, 108, 0)).getBlock());
        assertEquals(Blocks.YELLOW_TERRACOTTA, mesa.getBlockState(new BlockPos(0, 80, 0)).getBlock());
    }
}

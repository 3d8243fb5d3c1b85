/*
 * Picks one of six biomes for each noise-biome cell from five independent 2D simplex noise fields,
 * ignoring height and the climate sampler. The constructor takes the biome list and seed, which
 * the codec also writes back, binds list positions to six roles and seeds each noise with the seed
 * plus a distinct offset from 0 to 4. getNoiseBiome tests overlays in a fixed priority (dead
 * forest, stone valley, badlands, red dead desert) and returns the first whose noise exceeds its
 * threshold; otherwise the terrain noise splits wasteland from wasteland_desert.
 */
package org.obdavo.wastelandworld.worldgen.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.synth.PerlinSimplexNoise;

public class WastelandBiomeSource extends BiomeSource {
    /**
     * Minimum list size: longer lists pass the check, and entries past the sixth are never
     * returned by getNoiseBiome, though collectPossibleBiomes still reports them.
     */
    private static final int BIOME_COUNT = 6;

    /**
     * Both the biome list and the seed round-trip through this codec, so a reloaded world rebuilds
     * the same noise fields and the same biome layout.
     */
    public static final MapCodec<WastelandBiomeSource> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(s -> s.biomes),
                    Codec.LONG.fieldOf("seed").forGetter(s -> s.seed)
            ).apply(instance, WastelandBiomeSource::new)
    );

    // Noise parameters for terrain (wasteland vs wasteland_desert)
    private static final double TERRAIN_SCALE = 0.0006;
    /**
     * Terrain values below this give wasteland, and values at or above it give wasteland_desert;
     * with scale 0.0006, one noise input unit spans about 1667 blocks.
     */
    private static final double TERRAIN_THRESHOLD = 0.25;

    // Oasis: dead_forest patches
    private static final double OASIS_SCALE = 0.0012;
    /**
     * For each overlay, a higher threshold leaves fewer positions above it, so its patches get
     * rarer and smaller.
     */
    private static final double OASIS_THRESHOLD = 0.73;

    // Stone valley
    private static final double STONE_VALLEY_SCALE = 0.001;
    private static final double STONE_VALLEY_THRESHOLD = 0.73;

    // Badlands mesa: clusters de mesetas de badlands
    public static final double BADLANDS_SCALE = 0.00035;
    public static final double BADLANDS_THRESHOLD = 0.45;
    /**
     * Keeps the badlands seed offset at 3, between stone valley's +2 and red dead desert's +4, so
     * no two fields share a seed.
     */
    public static final long BADLANDS_SEED_OFFSET = 3L;

    // Red Dead Desert
    private static final double RED_DEAD_DESERT_SCALE = 0.0011;
    private static final double RED_DEAD_DESERT_THRESHOLD = 0.75;

    private final HolderSet<Biome> biomes;
    private final long seed;
    private final Holder<Biome> wasteland;
    private final Holder<Biome> wastelandDesert;
    private final Holder<Biome> deadForest;
    private final Holder<Biome> stoneValley;
    private final Holder<Biome> badlands;
    private final Holder<Biome> redDeadDesert;
    private final PerlinSimplexNoise terrainNoise;
    private final PerlinSimplexNoise oasisNoise;
    private final PerlinSimplexNoise stoneValleyNoise;
    private final PerlinSimplexNoise badlandsNoise;
    private final PerlinSimplexNoise redDeadDesertNoise;

    /**
     * The list size is only checked here, and every role field is final, so a valid source always
     * has all six holders set.
     */
    public WastelandBiomeSource(HolderSet<Biome> biomes, long seed) {
        this.biomes = biomes;
        this.seed = seed;

        List<Holder<Biome>> list = biomes.stream().toList();
        // Only a list that is too short fails; an extra seventh entry is accepted silently.
        if (list.size() < BIOME_COUNT) {
            throw new IllegalStateException(
                "WastelandBiomeSource necesita exactamente " + BIOME_COUNT +
                " biomas en orden: wasteland, wasteland_desert, dead_forest, stone_valley, badlands, red_dead_desert");
        }

        // The order of the "biomes" data sets each biome's role: index 0 is wasteland through
        // index 5 red_dead_desert, and reordering the data swaps which biome each noise produces.
        this.wasteland = list.get(0);
        this.wastelandDesert = list.get(1);
        this.deadForest = list.get(2);
        this.stoneValley = list.get(3);
        this.badlands = list.get(4);
        this.redDeadDesert = list.get(5);

        // Each field gets three octaves from its own seed; with the same seed, two overlays would
        // get matching patches in the same places.
        this.terrainNoise = new PerlinSimplexNoise(RandomSource.create(seed), List.of(-2, -1, 0));
        // Oasis: offset distinto al terreno para spots independientes
        this.oasisNoise = new PerlinSimplexNoise(RandomSource.create(seed + 1), List.of(-2, -1, 0));
        // Stone valley: offset independiente
        this.stoneValleyNoise = new PerlinSimplexNoise(RandomSource.create(seed + 2), List.of(-2, -1, 0));
        // Badlands mesa: offset independiente
        this.badlandsNoise = new PerlinSimplexNoise(RandomSource.create(seed + BADLANDS_SEED_OFFSET), List.of(-2, -1, 0));
        // Red Dead Desert: offset independiente
        this.redDeadDesertNoise = new PerlinSimplexNoise(RandomSource.create(seed + 4), List.of(-2, -1, 0));
    }

    @Override
    protected MapCodec<? extends BiomeSource> codec() {
        return CODEC;
    }

    public long getSeed() {
        return seed;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return biomes.stream();
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        // x and z are quart coordinates (4 blocks each), and a shift by 2 gives block coordinates:
        // x = 100 becomes worldX 400, which times OASIS_SCALE 0.0012 is a noise input of 0.48.
        // Because y is unused, each column has one biome at all heights.
        double worldX = x << 2;
        double worldZ = z << 2;

        // Oasis (dead_forest), prioridad máxima
        double oasisVal = oasisNoise.getValue(worldX * OASIS_SCALE, worldZ * OASIS_SCALE, false);
        // Earlier checks win, so where the oasis and stone valley fields both exceed their
        // thresholds the result is dead_forest; a later overlay only shows where no earlier one
        // applies.
        if (oasisVal > OASIS_THRESHOLD) {
            return deadForest;
        }

        // Valles de piedra (stone_valley)
        double stoneValleyVal = stoneValleyNoise.getValue(worldX * STONE_VALLEY_SCALE, worldZ * STONE_VALLEY_SCALE, false);
        if (stoneValleyVal > STONE_VALLEY_THRESHOLD) {
            return stoneValley;
        }

        // Mesetas de badlands
        double badlandsVal = badlandsNoise.getValue(worldX * BADLANDS_SCALE, worldZ * BADLANDS_SCALE, false);
        if (badlandsVal > BADLANDS_THRESHOLD) {
            return badlands;
        }

        // Red Dead Desert
        double redDeadVal = redDeadDesertNoise.getValue(worldX * RED_DEAD_DESERT_SCALE, worldZ * RED_DEAD_DESERT_SCALE, false);
        if (redDeadVal > RED_DEAD_DESERT_THRESHOLD) {
            return redDeadDesert;
        }

        // Base: wasteland vs wasteland_desert
        double terrainVal = terrainNoise.getValue(worldX * TERRAIN_SCALE, worldZ * TERRAIN_SCALE, false);
        // For example, terrainVal 0.1 gives wasteland and 0.3 gives wasteland_desert.
        return terrainVal < TERRAIN_THRESHOLD ? wasteland : wastelandDesert;
    }
}

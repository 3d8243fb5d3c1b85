package org.obdavo.wastelandworld.worldgen.chunkgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.levelgen.synth.PerlinSimplexNoise;

import org.obdavo.wastelandworld.worldgen.biome.WastelandBiomeSource;
import org.obdavo.wastelandworld.worldgen.structure.WorldBlacklist;
import org.obdavo.wastelandworld.worldgen.surface.ModSurfaceRules;

/**
 * Custom chunk generator for the Wasteland.
 *
 * <p>This class wraps Minecraft's {@link NoiseBasedChunkGenerator} and modifies
 * its noise settings: the terrain noise router (to flatten the terrain and add
 * mesa bumps), the surface rules, the default fluid (air) and aquifers (disabled).
 * All actual terrain generation is delegated to the vanilla noise system.
 *
 * <p>The generator also triggers {@link WorldBlacklist} sanitization at two
 * points in the generation pipeline to remove any forbidden blocks, water,
 * or forbidden structures that might otherwise get through.
 */
public class WastelandChunkGenerator extends NoiseBasedChunkGenerator {

    /**
     * Codec for world serialization.
     * It tells the game how to write/read our generator's settings.
     *
     * <p>We store: BiomeSource + settings (the noise generator configuration), as they were given,
     * so that loading applies our changes once.
     */
    public static final MapCodec<WastelandChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource),
            NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter(generator -> generator.givenSettings)
        ).apply(instance, WastelandChunkGenerator::new)
    );

    private final Holder<NoiseGeneratorSettings> givenSettings;

    /**
     * Constructor. We pass the biome source to the parent unchanged.
     *
     * <p>For the settings, we take the given {@link NoiseGeneratorSettings},
     * reshape its noise router, inject our {@link ModSurfaceRules} in place of
     * the original rules, use air as the default fluid and disable aquifers.
     * Everything else (noise config, spawn target, sea level, etc.) stays the same.
     */
    public WastelandChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        // Java allows nothing to run before the super call, so the modified settings are built
        // inside its argument list by a static helper.
        super(biomeSource, injectCustomRules(settings, biomeSource));
        this.givenSettings = settings;
    }

    /**
     * Builds a new, unregistered settings holder. The incoming holder is only read, never changed.
     */
    private static Holder<NoiseGeneratorSettings> injectCustomRules(
            Holder<NoiseGeneratorSettings> originalHolder, BiomeSource biomeSource) {
        NoiseGeneratorSettings old = originalHolder.value();
        // Arguments follow the NoiseGeneratorSettings record order. The third is the default fluid
        // (air here), and the literal false disables aquifers. The four trailing booleans share a
        // type, so a swapped position compiles and silently changes behaviour.
        NoiseGeneratorSettings modifiedSettings = new NoiseGeneratorSettings(
                old.noiseSettings(),
                old.defaultBlock(),
                Blocks.AIR.defaultBlockState(),
                shapeTerrain(old.noiseRouter(), biomeSource),
                ModSurfaceRules.makeRules(),
                old.spawnTarget(),
                old.seaLevel(),
                old.disableMobGeneration(),
                false,
                old.oreVeinsEnabled(),
                old.useLegacyRandomSource()
        );
        // Holder.direct wraps the value without a registry entry, so these settings exist only
        // inside this generator.
        return Holder.direct(modifiedSettings);
    }

    /**
     * Multiplier applied to the vanilla final density to compress the terrain
     * into flatter, waste-like terrain.
     */
    private static final double TERRAIN_FLATNESS_FACTOR = 0.45;

    /**
     * Master toggle for the badlands mesa feature. When true, a small additive
     * density bump is layered on top of compressed terrain in zones marked by
     * low-frequency noise. When false, the density function is skipped.
     */
    private static final boolean ENABLE_BADLANDS_MESA = true;

    /**
     * Only finalDensity is reshaped. The flatness factor scales it, so a vanilla density of 1.0
     * becomes 0.45 before the optional mesa bump is added.
     */
    private static NoiseRouter shapeTerrain(NoiseRouter router, BiomeSource biomeSource) {
        DensityFunction shaped = DensityFunctions.mul(
                DensityFunctions.constant(TERRAIN_FLATNESS_FACTOR),
                router.finalDensity()
        );

        // Compile-time switch. When false, no bump function is created and the router carries only
        // the scaled density.
        if (ENABLE_BADLANDS_MESA) {
            // Derive the feature seed from the world's seed so each generated
            // world has its own independent distribution of mesas. If the
            // biome source isn't a WastelandBiomeSource, fall back to a
            // fixed constant (the feature will still render, just with the
            // same layout in every world).
            long seed = biomeSource instanceof WastelandBiomeSource wbs
                    ? wbs.getSeed()
                    : 123456789L;

            // BADLANDS_BUMP_HEIGHT_BLOCKS is the desired height in blocks at its
            // peak; convert to density units (1/128 per block) and scale by the
            // flatness factor.
            double bumpDensityAmount = TERRAIN_FLATNESS_FACTOR * BADLANDS_BUMP_HEIGHT_BLOCKS * VANILLA_DENSITY_PER_BLOCK;
            // Worked value: 0.45 × 55 × 1/128 = 24.75/128 ≈ 0.193, the bump's peak density.
            DensityFunction mesaBump = new BadlandsMesaDensityFunction(seed, bumpDensityAmount);

            // The bump is added after the multiply, so it is not scaled a second time; it already
            // carries the flatness factor.
            shaped = DensityFunctions.add(shaped, mesaBump);
        }

        // All other routes pass through unchanged. Their order must match the NoiseRouter
        // constructor exactly, because most of them share the DensityFunction type.
        return new NoiseRouter(
                router.barrierNoise(),
                router.fluidLevelFloodednessNoise(),
                router.fluidLevelSpreadNoise(),
                router.lavaNoise(),
                router.temperature(),
                router.vegetation(),
                router.continents(),
                router.erosion(),
                router.depth(),
                router.ridges(),
                router.initialDensityWithoutJaggedness(),
                shaped,
                router.veinToggle(),
                router.veinRidged(),
                router.veinGap()
        );
    }

    /**
     * Desired peak height of the mesa bump in blocks, converted to density
     * units using {@link #VANILLA_DENSITY_PER_BLOCK} and scaled by
     * {@link #TERRAIN_FLATNESS_FACTOR} before being passed to
     * {@link BadlandsMesaDensityFunction}.
     */
    private static final double BADLANDS_BUMP_HEIGHT_BLOCKS = 55.0;
    /**
     * Both values are compile-time constants, so shapeTerrain sees them even though they are
     * declared below it.
     */
    private static final double VANILLA_DENSITY_PER_BLOCK = 1.0 / 128.0;

    /**
     * Additive low-frequency density function that creates wide mesa bumps.
     *
     * <p>The function samples 2D Perlin simplex noise at a very low frequency.
     * When the noise exceeds 0.45, the bump fades in smoothly over
     * {@code BADLANDS_EDGE_WIDTH} and stays at full strength above that.
     * Vertically the bump is full up to {@code FALLOFF_START_Y} and fades
     * smoothly to zero at {@code FALLOFF_END_Y}.
     */
    public static final class BadlandsMesaDensityFunction implements DensityFunction {

        /**
         * Only seed and bump_amount are stored. The noise is rebuilt from the seed in the
         * constructor, so a decoded instance gives the same output as the encoded one.
         */
        public static final MapCodec<BadlandsMesaDensityFunction> CODEC =
                RecordCodecBuilder.mapCodec(instance -> instance.group(
                        Codec.LONG.fieldOf("seed").forGetter(f -> f.seed),
                        Codec.DOUBLE.fieldOf("bump_amount").forGetter(f -> f.bumpAmount)
                ).apply(instance, BadlandsMesaDensityFunction::new));

        private static final KeyDispatchDataCodec<BadlandsMesaDensityFunction> KEY_DISPATCH_CODEC =
                KeyDispatchDataCodec.of(CODEC);

        private final long seed;
        private final double bumpAmount;
        /**
         * Derived from seed and never serialized.
         */
        private final PerlinSimplexNoise noise;

        // Above this Y the bump fades smoothly, reaching zero at FALLOFF_END_Y.
        private static final double FALLOFF_START_Y = 170.0;
        private static final double FALLOFF_END_Y = 210.0;

        // Width of the noise band over which the bump fades in. Smaller = sharper mesa edges.
        private static final double BADLANDS_EDGE_WIDTH = 0.18;

        /**
         * bumpAmount must be zero or positive, or minValue and maxValue no longer bound what
         * compute returns. The noise uses octaves -2, -1 and 0.
         */
        public BadlandsMesaDensityFunction(long seed, double bumpAmount) {
            this.seed = seed;
            this.bumpAmount = bumpAmount;
            // The badlands biome's seed offset, so the bumps rise where that biome lies.
            this.noise = new PerlinSimplexNoise(
                    RandomSource.create(seed + WastelandBiomeSource.BADLANDS_SEED_OFFSET),
                    List.of(-2, -1, 0));
        }

        /**
         * A frequency of 0.00035 means one unit of noise input spans about 2857 blocks, which
         * keeps mesa zones wide.
         */
        @Override
        public double compute(DensityFunction.FunctionContext context) {
            double worldX = context.blockX();
            double worldZ = context.blockZ();

            // Low-frequency 2D noise selects the mesa zones.
            double noiseValue = this.noise.getValue(worldX * WastelandBiomeSource.BADLANDS_SCALE, worldZ * WastelandBiomeSource.BADLANDS_SCALE, false);

            // Noise of 0.45 gives t = 0 and 0.63 gives t = 1. At 0.54, t = 0.5, and the smoothstep
            // 3t² − 2t³ also gives 0.5.
            double t = (noiseValue - WastelandBiomeSource.BADLANDS_THRESHOLD) / BADLANDS_EDGE_WIDTH;
            // At or below the threshold the column contributes nothing, and the vertical math is
            // skipped.
            if (t <= 0.0) return 0.0;
            double smooth = t >= 1.0 ? 1.0 : t * t * (3.0 - 2.0 * t);

            double worldY = context.blockY();
            double verticalFactor;
            // Worked values: Y 170 or lower gives full strength, Y 190 gives vt = 0.5 and a factor
            // of 0.5, and Y 210 or higher gives zero.
            if (worldY <= FALLOFF_START_Y) {
                verticalFactor = 1.0;
            } else if (worldY >= FALLOFF_END_Y) {
                verticalFactor = 0.0;
            } else {
                double vt = (worldY - FALLOFF_START_Y) / (FALLOFF_END_Y - FALLOFF_START_Y);
                verticalFactor = 1.0 - vt * vt * (3.0 - 2.0 * vt);
            }

            // Both factors lie in [0, 1], so the result stays between minValue and maxValue.
            return smooth * verticalFactor * this.bumpAmount;
        }

        @Override
        public void fillArray(double[] array, DensityFunction.ContextProvider contextProvider) {
            // No batch shortcut: every index is evaluated through compute, so the values match
            // single-point sampling.
            for (int i = 0; i < array.length; i++) {
                array[i] = this.compute(contextProvider.forIndex(i));
            }
        }

        @Override
        public DensityFunction mapAll(DensityFunction.Visitor visitor) {
            // This function holds no child density functions, so the visitor is applied to this
            // node alone.
            return visitor.apply(this);
        }

        @Override
        public double minValue() {
            // These bounds must enclose every value compute can return, since the density system
            // may rely on them.
            return 0.0;
        }

        @Override
        public double maxValue() {
            return this.bumpAmount;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            // Dispatches to CODEC, so the function can be written and read with seed and
            // bump_amount.
            return KEY_DISPATCH_CODEC;
        }
    }

    // =========================================================================
    // Sanitization hooks
    // =========================================================================

    /**
     * Runs biome decoration, then removes forbidden blocks from the chunk.
     */
    @Override
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // Decoration runs first so that blocks placed by features are also scanned. Reversing the
        // order would let them remain.
        super.applyBiomeDecoration(level, chunk, structureManager);
        WorldBlacklist.sanitizeChunk(level, chunk);
    }

    /**
     * Called after structure starts are created in a chunk.
     * Removes any structure in the wastelandworld:forbidden_structures tag.
     */
    @Override
    public void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState,
                                  StructureManager structureManager, ChunkAccess chunk,
                                  StructureTemplateManager templateManager) {
        super.createStructures(registryAccess, structureState, structureManager, chunk, templateManager);
        // Filtering must follow creation; before the super call the chunk holds no new starts to
        // remove.
        WorldBlacklist.removeForbiddenStructures(registryAccess, chunk);
    }

    // =========================================================================
    // Codec
    // =========================================================================

    /**
     * Returns our codec so Minecraft can serialize and deserialize this generator.
     */
    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        // Lets the saved generator be rebuilt from its biome_source and settings fields.
        return CODEC;
    }


}

/*
 * Builds one surface rule tree for the mod's six biomes. Every rule applies only within an upper
 * layer of ground below each floor surface. Within that layer the tree picks the branch for the
 * current biome, and each branch is a sequence that takes the first rule whose noise or height
 * condition passes. The desert, the red desert and the low parts of the badlands share one mix of
 * sand, coarse dirt and sandstone. The stone valley draws on several noises, and the upper
 * badlands stack terracotta colour bands by height.
 */
package org.obdavo.wastelandworld.worldgen.surface;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

import org.obdavo.wastelandworld.worldgen.biome.ModBiomes;

/**
 * Surface rule source for the mod's biomes.
 */
public class ModSurfaceRules {

    private static final SurfaceRules.RuleSource SAND = SurfaceRules.state(Blocks.SAND.defaultBlockState());
    private static final SurfaceRules.RuleSource RED_SAND = SurfaceRules.state(Blocks.RED_SAND.defaultBlockState());
    private static final SurfaceRules.RuleSource SANDSTONE = SurfaceRules.state(Blocks.SANDSTONE.defaultBlockState());
    private static final SurfaceRules.RuleSource RED_SANDSTONE = SurfaceRules.state(Blocks.RED_SANDSTONE.defaultBlockState());
    private static final SurfaceRules.RuleSource COARSE_DIRT = SurfaceRules.state(Blocks.COARSE_DIRT.defaultBlockState());
    private static final SurfaceRules.RuleSource GRAVEL = SurfaceRules.state(Blocks.GRAVEL.defaultBlockState());
    private static final SurfaceRules.RuleSource STONE = SurfaceRules.state(Blocks.STONE.defaultBlockState());
    private static final SurfaceRules.RuleSource COBBLESTONE = SurfaceRules.state(Blocks.COBBLESTONE.defaultBlockState());
    private static final SurfaceRules.RuleSource ANDESITE = SurfaceRules.state(Blocks.ANDESITE.defaultBlockState());
    private static final SurfaceRules.RuleSource TUFF = SurfaceRules.state(Blocks.TUFF.defaultBlockState());
    private static final SurfaceRules.RuleSource MAGMA_BLOCK = SurfaceRules.state(Blocks.MAGMA_BLOCK.defaultBlockState());

    /**
     * Depth offset for the outer gate that confines every rule to the upper layer below a floor. A
     * larger value carries the biome blocks deeper.
     */
    private static final int SURFACE_LAYER_OFFSET = 9;
    /**
     * A larger offset than the outer gate, used only for the sandstone step of the sand mix.
     */
    private static final int SANDSTONE_LAYER_OFFSET = 16;

    /**
     * At or below this y the badlands always use the red sand mix. Between it and
     * BADLANDS_VALLEY_HIGH_Y the chance falls linearly, for example to one half at y 78. At or
     * above the high value only the terracotta bands apply.
     */
    private static final int BADLANDS_VALLEY_LOW_Y = 74;
    private static final int BADLANDS_VALLEY_HIGH_Y = 82;

    public static SurfaceRules.RuleSource makeRules() {
        // Surface noise in [0.10, 1.0] gives plain sand. This range and the mid range share only
        // the value 0.10, and there this condition wins because the sand mix checks it first.
        SurfaceRules.ConditionSource highSandNoise = SurfaceRules.noiseCondition(Noises.SURFACE, 0.10, 1.0);
        // Noise in [-0.15, 0.1] gives a blend of sand and coarse dirt. Values below -0.15 or above
        // 1.0 fall through to sandstone.
        SurfaceRules.ConditionSource midSandNoise = SurfaceRules.noiseCondition(Noises.SURFACE, -0.15, 0.1);

        SurfaceRules.ConditionSource withinSurfaceLayer =
                SurfaceRules.stoneDepthCheck(SURFACE_LAYER_OFFSET, false, 0, CaveSurface.FLOOR);

        SurfaceRules.ConditionSource withinSandstoneLayer =
                SurfaceRules.stoneDepthCheck(SANDSTONE_LAYER_OFFSET, false, 0, CaveSurface.FLOOR);

        SurfaceRules.RuleSource desertSurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.WASTELAND_DESERT),
                sandAndSandstone(highSandNoise, midSandNoise, withinSandstoneLayer, SAND, SANDSTONE)
        );

        // The same mix as the desert, but with red sand and red sandstone.
        SurfaceRules.RuleSource redDeadDesertSurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.RED_DEAD_DESERT),
                sandAndSandstone(highSandNoise, midSandNoise, withinSandstoneLayer, RED_SAND, RED_SANDSTONE)
        );

        // Surface noise within [0.05, 0.25] picks sand. Any other value, for example 0.3 or -0.1,
        // gets coarse dirt.
        SurfaceRules.RuleSource wastelandSurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.WASTELAND),
                SurfaceRules.sequence(
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.SURFACE, 0.05, 0.25), SAND),
                        COARSE_DIRT
                )
        );

        // Coarse dirt at every depth of the surface layer, with no noise variation.
        SurfaceRules.RuleSource deadForestSurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.DEAD_FOREST),
                COARSE_DIRT
        );

        // The conditions are checked top to bottom. NETHER_STATE_SELECTOR at 0.4 or above gives
        // magma before anything else. Any PATCH value of at least -0.25 ends in gravel or tuff, so
        // cobblestone, andesite and stone appear only where PATCH is below -0.25. For example,
        // PATCH -0.5 with SURFACE 0.3 gives cobblestone, with SURFACE 0.0 gives andesite, and with
        // SURFACE -0.3 gives stone.
        SurfaceRules.RuleSource stoneValleySurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.STONE_VALLEY),
                SurfaceRules.sequence(
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.NETHER_STATE_SELECTOR, 0.4), MAGMA_BLOCK),
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.PATCH, 0.2), GRAVEL),
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.PATCH, -0.25), TUFF),
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.SURFACE, 0.15), COBBLESTONE),
                        SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.SURFACE, -0.15), ANDESITE),
                        STONE
                )
        );

        // Low ground takes the red sand mix and everything above takes terracotta bands. Between y
        // 74 and 82 each position rolls between the two, which blurs the boundary.
        SurfaceRules.RuleSource badlandsSurface = SurfaceRules.ifTrue(
                SurfaceRules.isBiome(ModBiomes.BADLANDS),
                SurfaceRules.sequence(
                        SurfaceRules.ifTrue(
                                SurfaceRules.verticalGradient("wastelandworld_badlands_valley",
                                        VerticalAnchor.absolute(BADLANDS_VALLEY_LOW_Y),
                                        VerticalAnchor.absolute(BADLANDS_VALLEY_HIGH_Y)),
                                sandAndSandstone(highSandNoise, midSandNoise, withinSandstoneLayer, RED_SAND, RED_SANDSTONE)
                        ),
                        terracottaBands()
                )
        );

        // Outside the surface layer, or in any biome not listed, this source gives no block and
        // leaves whatever is already there. The biome conditions exclude each other, so their
        // order in the inner sequence does not change the result.
        return SurfaceRules.sequence(
                SurfaceRules.ifTrue(
                        withinSurfaceLayer,
                        SurfaceRules.sequence(
                                desertSurface,
                                redDeadDesertSurface,
                                wastelandSurface,
                                deadForestSurface,
                                stoneValleySurface,
                                badlandsSurface
                        )
                )
        );
    }

    /**
     * Picks a block from two noise bands. For example, surface noise 0.3 gives sand. Noise 0.0
     * falls in the mid band, where PATCH noise of at least 0 gives sand and anything lower gives
     * coarse dirt. Noise -0.4 skips both bands and gets sandstone within the sandstone depth.
     */
    private static SurfaceRules.RuleSource sandAndSandstone(SurfaceRules.ConditionSource highSandNoise,
                                                            SurfaceRules.ConditionSource midSandNoise,
                                                            SurfaceRules.ConditionSource withinSandstoneLayer,
                                                            SurfaceRules.RuleSource sand,
                                                            SurfaceRules.RuleSource sandstone) {
        return SurfaceRules.sequence(
                SurfaceRules.ifTrue(highSandNoise, sand),
                SurfaceRules.ifTrue(
                        midSandNoise,
                        SurfaceRules.sequence(
                                SurfaceRules.ifTrue(SurfaceRules.noiseCondition(Noises.PATCH, 0.0), sand),
                                COARSE_DIRT
                        )
                ),
                SurfaceRules.ifTrue(withinSandstoneLayer, sandstone),
                sand
        );
    }

    /**
     * Checked bottom-up, because a band's gradient passes everywhere at or below its low y: the
     * first band that passes is the lowest one reaching the block, which supplies its colour, and
     * plain terracotta is used above the top band.
     */
    private static SurfaceRules.RuleSource terracottaBands() {
        // Worked at y 83: the plain band fails because 83 is above 76. The yellow band passes half
        // the time. Otherwise the orange band at 90 passes, because 83 lies below its low y, so
        // the block is yellow or orange.
        return SurfaceRules.sequence(
                band(70, 76, Blocks.TERRACOTTA, "wastelandworld_band_plain"),
                band(80, 86, Blocks.YELLOW_TERRACOTTA, "wastelandworld_band_yellow_2"),
                band(90, 96, Blocks.ORANGE_TERRACOTTA, "wastelandworld_band_orange_2"),
                band(100, 106, Blocks.RED_TERRACOTTA, "wastelandworld_band_red"),
                band(110, 116, Blocks.BROWN_TERRACOTTA, "wastelandworld_band_brown"),
                band(120, 126, Blocks.ORANGE_TERRACOTTA, "wastelandworld_band_orange"),
                band(130, 136, Blocks.YELLOW_TERRACOTTA, "wastelandworld_band_yellow"),
                band(140, 146, Blocks.LIGHT_GRAY_TERRACOTTA, "wastelandworld_band_light_gray"),
                band(150, 156, Blocks.TERRACOTTA, "wastelandworld_band_plain_top"),
                SurfaceRules.state(Blocks.TERRACOTTA.defaultBlockState())
        );
    }

    /**
     * verticalGradient always passes at or below lowY and never at or above highY. In between, its
     * chance falls linearly; for example, band(80, 86) passes half the time at y 83. The name
     * seeds the gradient's per-position randomness, so bands with different names fade
     * independently.
     */
    private static SurfaceRules.RuleSource band(int lowY, int highY, Block color, String randomName) {
        return SurfaceRules.ifTrue(
                SurfaceRules.verticalGradient(randomName,
                        VerticalAnchor.absolute(lowY),
                        VerticalAnchor.absolute(highY)),
                SurfaceRules.state(color.defaultBlockState())
        );
    }
}

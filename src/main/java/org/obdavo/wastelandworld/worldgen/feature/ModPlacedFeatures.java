/*
 * Builds the mod's placed features from the configured ones. Each constant is a registry key in
 * the wastelandworld namespace. Bootstrap binds each key to a configured feature, looked up by its
 * ModConfiguredFeatures key, plus a list of placement modifiers. Every list runs in the same
 * order: first a per-chunk count or chance, then a random spread of the position inside the chunk,
 * then a move to the surface height, and last a check that the biome at that spot lists this
 * placed feature. Each modifier works on the positions produced by the one before it, so
 * reordering a list changes the result.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

/**
 * Placed feature definitions that reference configured features with
 * placement modifiers (count, rarity, chunk spread, heightmap, biome filter).
 */
public class ModPlacedFeatures {

    // --- Vegetation ---

    public static final ResourceKey<PlacedFeature> DEAD_TREE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "dead_tree_placed"));

    /**
     * Uses the same dead-tree configured feature as DEAD_TREE_PLACED. Only the placement differs:
     * a fixed count of two per chunk here, against a one-in-twenty chance there, which is forty
     * times as many attempts.
     */
    public static final ResourceKey<PlacedFeature> DEAD_TREE_DENSE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "dead_tree_dense_placed"));

    // --- Liquids ---

    public static final ResourceKey<PlacedFeature> LAVA_POOL_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "lava_pool_placed"));

    /**
     * Bootstrap gives this the rarest chance of any feature here, one chunk in forty on average.
     */
    public static final ResourceKey<PlacedFeature> LAVA_RIVER_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "lava_river_placed"));

    // --- Surface decoration ---

    public static final ResourceKey<PlacedFeature> GRAVEL_PATCH_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "gravel_patch_placed"));

    /**
     * Its path is fire_feature, without the _placed suffix the other keys carry, so anything that
     * names this placed feature by path must use that exact string.
     */
    public static final ResourceKey<PlacedFeature> FIRE_FEATURE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "fire_feature"));

    /**
     * The path is cactus_feature, which also has no _placed suffix.
     */
    public static final ResourceKey<PlacedFeature> CACTUS_FEATURE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "cactus_feature"));


    // --- Rock/Dirt Patches ---

    public static final ResourceKey<PlacedFeature> PATCH_GRANITE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_granite_placed"));

    /**
     * Diorite, andesite and granite all use the same one-in-fifteen chance; only the configured
     * block differs.
     */
    public static final ResourceKey<PlacedFeature> PATCH_DIORITE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_diorite_placed"));

    /**
     * The modifiers match the other two stone patches.
     */
    public static final ResourceKey<PlacedFeature> PATCH_ANDESITE_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_andesite_placed"));

    /**
     * Clay is rolled far more often than the stone patches: one chunk in four, against one in
     * fifteen.
     */
    public static final ResourceKey<PlacedFeature> PATCH_CLAY_PLACED = ResourceKey.create(
            Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_clay_placed"));

    /**
     * Registers each of the eleven keys above exactly once. The order of the register calls does
     * not affect placement; only the order of modifiers inside each list does.
     */
    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        // getOrThrow fails during bootstrap if a requested key is absent from the
        // configured-feature lookup, so every ModConfiguredFeatures key used below has to exist
        // there.
        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        // CountPlacement.of(3) emits three positions per chunk. Each one gets its own random x and
        // z inside the chunk and is then dropped to the heightmap, so a chunk in a listing biome
        // gets up to three gravel patch attempts.
        context.register(GRAVEL_PATCH_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.GRAVEL_PATCH),
                List.of(
                        CountPlacement.of(3),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // --- Vegetation ---

        context.register(DEAD_TREE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.DEAD_TREE),
                List.of(
                        RarityFilter.onAverageOnceEvery(20),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // Denser dead tree placement: two attempts per chunk
        context.register(DEAD_TREE_DENSE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.DEAD_TREE),
                List.of(
                        CountPlacement.of(2),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // --- Liquids ---

        context.register(LAVA_POOL_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.LAVA_POOL),
                List.of(
                        RarityFilter.onAverageOnceEvery(20),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // --- Surface decoration ---

        context.register(FIRE_FEATURE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.FIRE),
                List.of(
                        RarityFilter.onAverageOnceEvery(25),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // onAverageOnceEvery(30) lets a chunk through with chance 1/30 and then yields one
        // position. Over 300 chunks that averages ten cactus attempts, against twelve fires at
        // 1/25 and fifteen dead trees or lava pools at 1/20.
        context.register(CACTUS_FEATURE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.CACTUS),
                List.of(
                        RarityFilter.onAverageOnceEvery(30),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // The chance is rolled before the spread and the biome check. A chunk that passes the 1/40
        // roll, but whose chosen spot lies in a biome that does not list this feature, places
        // nothing.
        context.register(LAVA_RIVER_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.LAVA_RIVER),
                List.of(
                        RarityFilter.onAverageOnceEvery(40),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // --- Rock/Dirt Patches ---

        context.register(PATCH_GRANITE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PATCH_GRANITE),
                List.of(
                        RarityFilter.onAverageOnceEvery(15),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // Each of the three stone patches is rolled independently at 1/15, so a chunk passes at
        // least one of the three rolls with chance 1 - (14/15)^3, about 19 percent.
        context.register(PATCH_DIORITE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PATCH_DIORITE),
                List.of(
                        RarityFilter.onAverageOnceEvery(15),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        context.register(PATCH_ANDESITE_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PATCH_ANDESITE),
                List.of(
                        RarityFilter.onAverageOnceEvery(15),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));

        // At 1/4, about a quarter of chunks in a listing biome get a clay attempt. This is the
        // most frequent chance-based placement in this method.
        context.register(PATCH_CLAY_PLACED, new PlacedFeature(
                configuredFeatures.getOrThrow(ModConfiguredFeatures.PATCH_CLAY),
                List.of(
                        RarityFilter.onAverageOnceEvery(4),
                        InSquarePlacement.spread(),
                        PlacementUtils.HEIGHTMAP,
                        BiomeFilter.biome()
                )));
    }
}

/*
 * Defines resource keys for ten configured features and, in bootstrap, binds each key to a feature
 * plus configuration while the registry is being built. Six keys wrap the mod's own features with
 * the empty NoneFeatureConfiguration, so their size and shape come from the feature classes. The
 * other four use the vanilla DISK feature to replace ground blocks with granite, diorite, andesite
 * or clay. Anything that places these configured features finds them through the ids built here,
 * so changing a path breaks every reference to the old id.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.DiskConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.stateproviders.RuleBasedBlockStateProvider;

/**
 * Configured features (instancias con configuración):
 * árbol muerto, lava, grava, fuego, cactus y manchas de roca y arcilla.
 */
public class ModConfiguredFeatures {
    /**
     * Each key only names an entry; a configured feature exists under it only after bootstrap
     * registers a value for it.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> DEAD_TREE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "dead_tree"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> LAVA_POOL =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "lava_pool"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> LAVA_RIVER =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "lava_river"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> GRAVEL_PATCH =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "gravel_patch"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> FIRE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "fire"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> CACTUS =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "cactus"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> PATCH_GRANITE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_granite"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> PATCH_DIORITE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_diorite"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> PATCH_ANDESITE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_andesite"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> PATCH_CLAY =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("wastelandworld", "patch_clay"));

    /**
     * Each get() on a ModFeatures holder resolves a Feature registry entry, so the features must
     * already be registered when this runs.
     */
    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // NoneFeatureConfiguration.INSTANCE carries no settings, so this entry and the five after
        // it differ only in which feature they wrap.
        context.register(DEAD_TREE, new ConfiguredFeature<>(
                ModFeatures.DEAD_TREE.get(),
                NoneFeatureConfiguration.INSTANCE
        ));
        context.register(LAVA_POOL, new ConfiguredFeature<>(
                ModFeatures.LAVA_POOL.get(),
                NoneFeatureConfiguration.INSTANCE
        ));
        context.register(LAVA_RIVER, new ConfiguredFeature<>(
                ModFeatures.LAVA_RIVER.get(),
                NoneFeatureConfiguration.INSTANCE
        ));
        context.register(GRAVEL_PATCH, new ConfiguredFeature<>(
                ModFeatures.GRAVEL_PATCH.get(),
                NoneFeatureConfiguration.INSTANCE
        ));
        context.register(FIRE, new ConfiguredFeature<>(
                ModFeatures.FIRE.get(),
                NoneFeatureConfiguration.INSTANCE
        ));
        context.register(CACTUS, new ConfiguredFeature<>(
                ModFeatures.CACTUS.get(),
                NoneFeatureConfiguration.INSTANCE
        ));

        // Stone patches — disc-shaped stone patterns in the ground
        BlockPredicate replaceable = BlockPredicate.matchesBlocks(
                Blocks.STONE, Blocks.COARSE_DIRT, Blocks.GRAVEL);
        // DiskConfiguration takes a state provider, a target predicate, a radius and a half
        // height. UniformInt.of(2, 5) draws a radius from 2 to 5 inclusive at each placement, and
        // the half height of 2 sets how far the disk reaches up and down from the origin. With an
        // empty rule list, the provider always uses its fallback, so every replaced block becomes
        // granite. Only stone, coarse dirt and gravel inside the disk are replaced, and other
        // blocks are left as they are.
        context.register(PATCH_GRANITE, new ConfiguredFeature<>(
                Feature.DISK,
                new DiskConfiguration(
                        new RuleBasedBlockStateProvider(
                                BlockStateProvider.simple(Blocks.GRANITE.defaultBlockState()),
                                List.of()),
                        replaceable,
                        UniformInt.of(2, 5),
                        2
                )
        ));
        // Same shape and targets as the granite patch, with only the block changed; keep the three
        // stone patches in step when tuning one of them.
        context.register(PATCH_DIORITE, new ConfiguredFeature<>(
                Feature.DISK,
                new DiskConfiguration(
                        new RuleBasedBlockStateProvider(
                                BlockStateProvider.simple(Blocks.DIORITE.defaultBlockState()),
                                List.of()),
                        replaceable,
                        UniformInt.of(2, 5),
                        2
                )
        ));
        // Same settings as the granite and diorite patches, placing andesite.
        context.register(PATCH_ANDESITE, new ConfiguredFeature<>(
                Feature.DISK,
                new DiskConfiguration(
                        new RuleBasedBlockStateProvider(
                                BlockStateProvider.simple(Blocks.ANDESITE.defaultBlockState()),
                                List.of()),
                        replaceable,
                        UniformInt.of(2, 5),
                        2
                )
        ));

        // Clay patches
        // Similar a las stone patches pero con clay y replaceable algo más amplio (incluye DIRT)
        BlockPredicate clayReplaceable = BlockPredicate.matchesBlocks(
                Blocks.STONE, Blocks.COARSE_DIRT, Blocks.GRAVEL, Blocks.DIRT);
        // Clay disks are smaller: the radius is 2 to 4 and the half height is 1. Their targets
        // also include dirt, so where the disk's center sits in plain dirt, that dirt becomes
        // clay, while a stone patch in the same spot would leave it alone.
        context.register(PATCH_CLAY, new ConfiguredFeature<>(
                Feature.DISK,
                new DiskConfiguration(
                        new RuleBasedBlockStateProvider(
                                BlockStateProvider.simple(Blocks.CLAY.defaultBlockState()),
                                List.of()),
                        clayReplaceable,
                        UniformInt.of(2, 4),
                        1
                )
        ));
    }
}

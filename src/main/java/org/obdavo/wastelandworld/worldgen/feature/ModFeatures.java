/*
 * Registers the mod's Feature instances under the wastelandworld namespace; each supplier builds a
 * feature with the codec of its configuration type. ModConfiguredFeatures resolves the first six
 * holders to build configured features. The registered names become registry ids, which data must
 * use to refer to these features.
 */
package org.obdavo.wastelandworld.worldgen.feature;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(BuiltInRegistries.FEATURE, "wastelandworld");

    /**
     * The supplier runs when the Feature registry fires, so each feature is built once at
     * registration and not when this class loads.
     */
    public static final DeferredHolder<Feature<?>, DeadTreeFeature> DEAD_TREE =
            FEATURES.register("dead_tree", () -> new DeadTreeFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, LavaPoolFeature> LAVA_POOL =
            FEATURES.register("lava_pool", () -> new LavaPoolFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, LavaRiverFeature> LAVA_RIVER =
            FEATURES.register("lava_river", () -> new LavaRiverFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, GravelPatchFeature> GRAVEL_PATCH =
            FEATURES.register("gravel_patch", () -> new GravelPatchFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, FireFeature> FIRE =
            FEATURES.register("fire", () -> new FireFeature(NoneFeatureConfiguration.CODEC));

    public static final DeferredHolder<Feature<?>, CactusFeature> CACTUS =
            FEATURES.register("cactus", () -> new CactusFeature(NoneFeatureConfiguration.CODEC));

    // Configurable rock patch features
    public static final DeferredHolder<Feature<?>, RockPatchFeature> GRANITE_PATCH =
            FEATURES.register("granite_patch", () -> new RockPatchFeature(RockPatchFeature.Configuration.CODEC));
    /**
     * All three rock patch entries build the same RockPatchFeature class with the same
     * Configuration codec; only the id differs, so any difference in what they place must come
     * from the configuration data given to them.
     */
    public static final DeferredHolder<Feature<?>, RockPatchFeature> DIORITE_PATCH =
            FEATURES.register("diorite_patch", () -> new RockPatchFeature(RockPatchFeature.Configuration.CODEC));
    public static final DeferredHolder<Feature<?>, RockPatchFeature> ANDESITE_PATCH =
            FEATURES.register("andesite_patch", () -> new RockPatchFeature(RockPatchFeature.Configuration.CODEC));
}

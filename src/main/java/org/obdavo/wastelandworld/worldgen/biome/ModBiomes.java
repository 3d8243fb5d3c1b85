package org.obdavo.wastelandworld.worldgen.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * The six biome keys, in the order that WastelandBiomeSource reads its "biomes" list. Each one is
 * defined by its JSON under data/wastelandworld/worldgen/biome.
 */
public class ModBiomes {
    public static final ResourceKey<Biome> WASTELAND = create("wasteland");
    public static final ResourceKey<Biome> WASTELAND_DESERT = create("wasteland_desert");
    public static final ResourceKey<Biome> DEAD_FOREST = create("dead_forest");
    public static final ResourceKey<Biome> STONE_VALLEY = create("stone_valley");
    public static final ResourceKey<Biome> BADLANDS = create("badlands");
    public static final ResourceKey<Biome> RED_DEAD_DESERT = create("red_dead_desert");

    private static ResourceKey<Biome> create(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("wastelandworld", name));
    }
}

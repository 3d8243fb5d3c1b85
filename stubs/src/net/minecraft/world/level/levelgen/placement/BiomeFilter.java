// Stand-in for Minecraft's BiomeFilter: keeps the position where the biome lists the placed feature.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

public class BiomeFilter {
    public static PlacementModifier biome() {
        return (context, random, pos) -> context.level().getBiome(pos).value().features().stream()
                .anyMatch(f -> f.value() == context.topFeature()) ? Stream.of(pos) : Stream.empty();
    }
}

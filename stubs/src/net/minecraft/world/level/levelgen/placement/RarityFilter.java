// Stand-in for Minecraft's RarityFilter: keeps the position with chance 1/chance.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

public class RarityFilter {
    public static PlacementModifier onAverageOnceEvery(int chance) {
        return (context, random, pos) -> random.nextFloat() < 1f / chance ? Stream.of(pos) : Stream.empty();
    }
}

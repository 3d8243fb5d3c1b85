// Stand-in for Minecraft's CountPlacement: the position, count times.
package net.minecraft.world.level.levelgen.placement;

import java.util.Collections;

public class CountPlacement {
    public static PlacementModifier of(int count) {
        return (context, random, pos) -> Collections.nCopies(count, pos).stream();
    }
}

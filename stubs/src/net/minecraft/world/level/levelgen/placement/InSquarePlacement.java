// Stand-in for Minecraft's InSquarePlacement: moves the position 0-15 blocks in x and z.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

public class InSquarePlacement {
    public static PlacementModifier spread() {
        return (context, random, pos) -> Stream.of(pos.offset(random.nextInt(16), 0, random.nextInt(16)));
    }
}

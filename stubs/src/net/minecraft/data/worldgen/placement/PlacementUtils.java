// Stand-in for Minecraft's PlacementUtils: HEIGHTMAP moves the position to the first air above the surface.
package net.minecraft.data.worldgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class PlacementUtils {
    public static final PlacementModifier HEIGHTMAP = (context, random, pos) -> Stream.of(
            new BlockPos(pos.getX(), context.level().getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()), pos.getZ()));
}

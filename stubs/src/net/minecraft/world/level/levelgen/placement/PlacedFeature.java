// Stand-in for Minecraft's PlacedFeature: a configured feature and its placement modifiers.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        PlacementContext context = new PlacementContext(level, generator, this);
        List<BlockPos> positions = List.of(origin);
        for (PlacementModifier modifier : placement) {
            // Collects each modifier's output before the next runs, so random draws all precede
            // placement; Minecraft streams lazily.
            positions = positions.stream().flatMap(p -> modifier.getPositions(context, random, p).toList().stream()).toList();
        }
        boolean placed = false;
        for (BlockPos pos : positions) placed |= feature.value().place(level, generator, random, pos);
        return placed;
    }
}

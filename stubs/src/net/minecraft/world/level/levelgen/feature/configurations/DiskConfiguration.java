// Stand-in for Minecraft's DiskConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.stateproviders.RuleBasedBlockStateProvider;

/**
 * Radius is UniformInt, not Minecraft's general IntProvider.
 */
public record DiskConfiguration(RuleBasedBlockStateProvider stateProvider, BlockPredicate target, UniformInt radius, int halfHeight)
        implements FeatureConfiguration {
}

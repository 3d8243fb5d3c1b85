// Stand-in for Minecraft's SurfaceRules: rule sources and conditions that evaluate on one block.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.CaveSurface;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
import net.minecraft.world.level.levelgen.synth.PerlinSimplexNoise;

public final class SurfaceRules {
    private static final Map<ResourceKey<?>, PerlinSimplexNoise> NOISES = new HashMap<>();

    /** One block: its position, its column's biome and its depth from the top of the ground (1 at the top). */
    public record Context(int x, int y, int z, Holder<Biome> biome, int stoneDepthAbove) {
    }

    /** Gives a block, or null when the rule does not apply. */
    public interface RuleSource {
        BlockState apply(Context context);
    }

    public interface ConditionSource {
        boolean test(Context context);
    }

    public static RuleSource state(BlockState state) {
        return context -> state;
    }

    public static RuleSource ifTrue(ConditionSource condition, RuleSource rule) {
        return context -> condition.test(context) ? rule.apply(context) : null;
    }

    public static RuleSource sequence(RuleSource... rules) {
        return context -> Arrays.stream(rules).map(r -> r.apply(context)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    @SafeVarargs
    public static ConditionSource isBiome(ResourceKey<Biome>... biomes) {
        List<ResourceKey<Biome>> keys = List.of(biomes);
        return context -> keys.stream().anyMatch(context.biome()::is);
    }

    public static ConditionSource noiseCondition(ResourceKey<NormalNoise.NoiseParameters> noise, double min) {
        return noiseCondition(noise, min, Double.MAX_VALUE);
    }

    /** A stand-in noise per key, seeded by its name, with features about 32 blocks wide. */
    public static ConditionSource noiseCondition(ResourceKey<NormalNoise.NoiseParameters> noise, double min, double max) {
        PerlinSimplexNoise sampler = NOISES.computeIfAbsent(noise,
                k -> new PerlinSimplexNoise(RandomSource.create(k.location().hashCode()), List.of(-1, 0)));
        return context -> {
            double value = sampler.getValue(context.x() / 32.0, context.z() / 32.0, false);
            return value >= min && value <= max;
        };
    }

    public static ConditionSource stoneDepthCheck(int offset, boolean addSurfaceDepth, int secondaryDepthRange, CaveSurface surfaceType) {
        return context -> context.stoneDepthAbove() <= 1 + offset;
    }

    /** True at or below the first anchor, false at or above the second, with falling chance between. */
    public static ConditionSource verticalGradient(String randomName, VerticalAnchor trueAtAndBelow, VerticalAnchor falseAtAndAbove) {
        int low = trueAtAndBelow.y();
        int high = falseAtAndAbove.y();
        return context -> context.y() <= low || context.y() < high
                && new Random(Objects.hash(randomName, context.x(), context.y(), context.z())).nextDouble() < (high - context.y()) / (double) (high - low);
    }
}

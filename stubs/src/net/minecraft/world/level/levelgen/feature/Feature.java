// Stand-in for Minecraft's Feature; DISK replaces target blocks in a disc around the origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.configurations.DiskConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<DiskConfiguration> DISK = BuiltInRegistries.FEATURE.register(ResourceLocation.withDefaultNamespace("disk"),
            new Feature<DiskConfiguration>(null) {
                @Override
                public boolean place(FeaturePlaceContext<DiskConfiguration> context) {
                    DiskConfiguration config = context.config();
                    int radius = config.radius().sample(context.random());
                    boolean placed = false;
                    for (int x = -radius; x <= radius; x++) {
                        for (int z = -radius; z <= radius; z++) {
                            for (int y = config.halfHeight(); x * x + z * z <= radius * radius && y >= -config.halfHeight(); y--) {
                                BlockPos pos = context.origin().offset(x, y, z);
                                if (config.target().test(context.level(), pos)) {
                                    context.level().setBlock(pos, config.stateProvider().getState(context.level(), context.random(), pos), 2);
                                    placed = true;
                                }
                            }
                        }
                    }
                    return placed;
                }
            });

    /**
     * The codec is dropped here; Minecraft's Feature builds from it the codec of its configured
     * form.
     */
    public Feature(Codec<FC> codec) {
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}

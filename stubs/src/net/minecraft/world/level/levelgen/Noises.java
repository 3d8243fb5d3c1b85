// Stand-in for Minecraft's Noises: the keys of the surface noises.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

/**
 * Only three keys, where Minecraft's Noises defines many more.
 */
public final class Noises {
    public static final ResourceKey<NormalNoise.NoiseParameters> SURFACE = key("surface");
    public static final ResourceKey<NormalNoise.NoiseParameters> PATCH = key("patch");
    public static final ResourceKey<NormalNoise.NoiseParameters> NETHER_STATE_SELECTOR = key("nether_state_selector");

    private static ResourceKey<NormalNoise.NoiseParameters> key(String name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("worldgen/noise"), ResourceLocation.withDefaultNamespace(name));
    }
}

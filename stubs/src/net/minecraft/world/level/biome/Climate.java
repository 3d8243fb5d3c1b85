// Stand-in for Minecraft's Climate: the Sampler type and spawn target points, unused.
package net.minecraft.world.level.biome;

public class Climate {
    public interface Sampler {
    }

    public record ParameterPoint() {
    }
}

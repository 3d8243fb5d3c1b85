// Stand-in for Minecraft's NormalNoise: its NoiseParameters type, the target of the Noises keys.
package net.minecraft.world.level.levelgen.synth;

public class NormalNoise {
    public record NoiseParameters() {
    }
}

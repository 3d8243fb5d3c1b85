// Stand-in for Minecraft's NoiseSettings: the build height.
package net.minecraft.world.level.levelgen;

public record NoiseSettings(int minY, int height, int noiseSizeHorizontal, int noiseSizeVertical) {
}

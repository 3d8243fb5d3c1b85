// Stand-in for Minecraft's Heightmap: its Types.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}

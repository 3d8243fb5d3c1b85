// Stand-in for Minecraft's StructureManager: passed through, unused.
package net.minecraft.world.level;

public class StructureManager {
}

// Stand-in for Minecraft's ChunkGeneratorStructureState: passed through, unused.
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
}

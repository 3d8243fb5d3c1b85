// Stand-in for Minecraft's StructureStart: the start of one structure in a chunk.
package net.minecraft.world.level.levelgen.structure;

public record StructureStart(Structure getStructure) {
}

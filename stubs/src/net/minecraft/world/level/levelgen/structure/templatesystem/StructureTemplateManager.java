// Stand-in for Minecraft's StructureTemplateManager: passed through, unused.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}

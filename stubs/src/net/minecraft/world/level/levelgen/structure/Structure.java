// Stand-in for Minecraft's Structure: only its registry id matters.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}

// Stand-in for Minecraft's PackOutput: the stand-in writes no files.
package net.minecraft.data;

public class PackOutput {
}

// Stand-in for Minecraft's Fluid: the type that fluid tags name.
package net.minecraft.world.level.material;

public class Fluid {
}

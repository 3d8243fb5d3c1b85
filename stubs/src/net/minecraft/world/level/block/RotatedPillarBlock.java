// Stand-in for Minecraft's RotatedPillarBlock: its AXIS property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class RotatedPillarBlock {
    public static final Property<Direction.Axis> AXIS = new Property<>("axis");
}

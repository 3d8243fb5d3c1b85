// Stand-in for Minecraft's RotatedPillarBlock: its AXIS property.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class RotatedPillarBlock {
    public static final Property<Direction.Axis> AXIS = new Property<>("axis", List.of(Direction.Axis.values()));
}

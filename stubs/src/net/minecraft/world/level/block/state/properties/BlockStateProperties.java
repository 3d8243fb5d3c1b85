// Stand-in for Minecraft's BlockStateProperties: WATERLOGGED.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
}

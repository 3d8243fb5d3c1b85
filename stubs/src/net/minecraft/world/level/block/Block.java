// Stand-in for Minecraft's Block: whether it is a full solid cube, the fluid it holds, its default state.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    public final boolean solid;
    public final ResourceLocation fluid;
    private final BlockState defaultState;

    public Block(boolean solid, ResourceLocation fluid, Map<?, ?> defaultValues) {
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this, defaultValues);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}

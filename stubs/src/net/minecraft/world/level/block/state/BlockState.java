// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/**
 * States are built fresh and compare by value, where Minecraft keeps one shared instance per
 * combination of property values.
 */
public final class BlockState {
    /** {"Name": id}; the stand-in keeps no properties in JSON, a decoded state has the defaults. */
    public static final Codec<BlockState> CODEC = Codec.STRING.fieldOf("Name").codec().xmap(
            name -> BuiltInRegistries.BLOCK.getOrThrow(ResourceKey.create(Registries.BLOCK, ResourceLocation.parse(name))).value().defaultBlockState(),
            state -> state.block.toString());

    private final Block block;
    private final Map<Property<?>, Object> values;

    @SuppressWarnings("unchecked")
    public BlockState(Block block, Map<?, ?> values) {
        this.block = block;
        this.values = Map.copyOf((Map<Property<?>, Object>) values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolidRender(WorldGenLevel level, BlockPos pos) {
        // Ignores level and pos and reports the block's solid flag, not its shape-based opacity.
        return block.solid;
    }

    public FluidState getFluidState() {
        boolean waterlogged = Boolean.TRUE.equals(values.get(BlockStateProperties.WATERLOGGED));
        return new FluidState(waterlogged ? ResourceLocation.withDefaultNamespace("water") : block.fluid);
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + block);
        return (T) values.get(property);
    }

    /**
     * Accepts any value, where Minecraft throws for one outside the property's allowed set.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + values.toString();
    }
}

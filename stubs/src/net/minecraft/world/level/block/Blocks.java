// Stand-in for Minecraft's Blocks: the blocks that the mod and the stand-ins use.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Registers only these blocks, each with a solid flag, a fluid and a default state; apart from
 * two, their states carry none of Minecraft's properties.
 */
public final class Blocks {
    public static final Block AIR = register("air", false, null, Map.of());
    public static final Block STONE = solid("stone");
    public static final Block GRANITE = solid("granite");
    public static final Block DIORITE = solid("diorite");
    public static final Block ANDESITE = solid("andesite");
    public static final Block TUFF = solid("tuff");
    public static final Block COBBLESTONE = solid("cobblestone");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block DIRT = solid("dirt");
    public static final Block COARSE_DIRT = solid("coarse_dirt");
    public static final Block GRAVEL = solid("gravel");
    public static final Block SAND = solid("sand");
    public static final Block RED_SAND = solid("red_sand");
    public static final Block SANDSTONE = solid("sandstone");
    public static final Block RED_SANDSTONE = solid("red_sandstone");
    public static final Block CLAY = solid("clay");
    public static final Block NETHERRACK = solid("netherrack");
    public static final Block MAGMA_BLOCK = solid("magma_block");
    public static final Block TERRACOTTA = solid("terracotta");
    public static final Block LIGHT_GRAY_TERRACOTTA = solid("light_gray_terracotta");
    public static final Block YELLOW_TERRACOTTA = solid("yellow_terracotta");
    public static final Block ORANGE_TERRACOTTA = solid("orange_terracotta");
    public static final Block BROWN_TERRACOTTA = solid("brown_terracotta");
    public static final Block RED_TERRACOTTA = solid("red_terracotta");
    public static final Block OAK_LOG = register("oak_log", true, null, Map.of(RotatedPillarBlock.AXIS, Direction.Axis.Y));
    /**
     * Only waterlogged: Minecraft's slab also has a type property, so setting type here throws.
     */
    public static final Block OAK_SLAB = register("oak_slab", false, null, Map.of(BlockStateProperties.WATERLOGGED, false));
    public static final Block CACTUS = register("cactus", false, null, Map.of());
    public static final Block FIRE = register("fire", false, null, Map.of());
    /**
     * Minecraft's water and lava also carry a level property, absent here.
     */
    public static final Block WATER = register("water", false, "water", Map.of());
    public static final Block LAVA = register("lava", false, "lava", Map.of());

    private static Block solid(String id) {
        return register(id, true, null, Map.of());
    }

    private static Block register(String id, boolean solid, String fluid, Map<?, ?> defaults) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id),
                new Block(solid, fluid == null ? null : ResourceLocation.withDefaultNamespace(fluid), defaults));
    }
}

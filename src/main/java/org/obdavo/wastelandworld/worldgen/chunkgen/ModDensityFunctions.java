/*
 * Registers the codec of the density function nested in WastelandChunkGenerator as type
 * "wastelandworld:badlands_mesa", so noise settings data can refer to it by that id.
 */
package org.obdavo.wastelandworld.worldgen.chunkgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDensityFunctions {
    public static final DeferredRegister<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPES =
            DeferredRegister.create(BuiltInRegistries.DENSITY_FUNCTION_TYPE, "wastelandworld");

    /**
     * The codec comes from a static field of the nested class, so it is built when that class
     * first loads.
     */
    public static final DeferredHolder<MapCodec<? extends DensityFunction>, MapCodec<WastelandChunkGenerator.BadlandsMesaDensityFunction>> BADLANDS_MESA =
            DENSITY_FUNCTION_TYPES.register("badlands_mesa", () -> WastelandChunkGenerator.BadlandsMesaDensityFunction.CODEC);
}

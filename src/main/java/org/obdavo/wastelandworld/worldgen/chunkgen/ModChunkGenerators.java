/*
 * Registers the chunk generator's codec as type "wastelandworld:wasteland_chunk_generator", so
 * dimension data can select that generator by id.
 */
package org.obdavo.wastelandworld.worldgen.chunkgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModChunkGenerators {
    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(BuiltInRegistries.CHUNK_GENERATOR, "wastelandworld");

    /**
     * The supplier hands back the codec in a static field, and the entry appears only after
     * CHUNK_GENERATORS is registered on the mod event bus.
     */
    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<WastelandChunkGenerator>> WASTELAND_CHUNK_GENERATOR =
            CHUNK_GENERATORS.register("wasteland_chunk_generator", () -> WastelandChunkGenerator.CODEC);
}

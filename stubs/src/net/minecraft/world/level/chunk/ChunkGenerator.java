// Stand-in for Minecraft's ChunkGenerator: dispatched by "type"; plain decoration and structure starts.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class ChunkGenerator {
    public static final Codec<ChunkGenerator> CODEC = BuiltInRegistries.CHUNK_GENERATOR.byNameCodec().dispatch(ChunkGenerator::codec, Function.identity());

    protected final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /** Places each placed feature that the biome at the chunk's centre lists, from the chunk's corner. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        ChunkPos pos = chunk.getPos();
        BlockPos origin = new BlockPos(pos.getMinBlockX(), chunk.getMinBuildHeight(), pos.getMinBlockZ());
        // Seeds one random per chunk from its packed position alone, unlike Minecraft, which
        // reseeds per feature and step from the world seed.
        RandomSource random = RandomSource.create(ChunkPos.asLong(pos.x, pos.z));
        for (Holder<PlacedFeature> feature : level.getBiome(origin.offset(8, 0, 8)).value().features()) {
            feature.value().placeWithBiomeCheck(level, this, random, origin);
        }
        if (level instanceof WorldGenRegion region) region.decorated = region.changes.size();
    }

    /** Starts one of each structure that the stand-in knows. */
    public void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState,
                                 StructureManager structureManager, ChunkAccess chunk, StructureTemplateManager templateManager) {
        Registry<Structure> structures = registryAccess.registryOrThrow(Registries.STRUCTURE);
        Map<Structure, StructureStart> starts = new HashMap<>(chunk.getAllStarts());
        // Adds every listed structure in every chunk with no placement or biome check, unlike
        // Minecraft.
        for (String id : RegistryAccess.STRUCTURES) {
            Structure structure = structures.get(ResourceLocation.withDefaultNamespace(id));
            starts.put(structure, new StructureStart(structure));
        }
        chunk.setAllStarts(starts);
    }
}

// Stand-in for Minecraft's RegistryAccess: WORLD holds the world's datapack registries.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.Structure;

public class RegistryAccess implements HolderLookup.Provider {
    /** The structures the stand-in knows: a few vanilla ids, allowed and forbidden ones. */
    public static final List<String> STRUCTURES = List.of("village_plains", "village_taiga", "village_desert",
            "desert_pyramid", "jungle_pyramid", "swamp_hut", "igloo", "shipwreck", "ocean_ruin_warm", "monument",
            "pillager_outpost", "ruined_portal_desert");
    /**
     * Minecraft's RegistryAccess has no such static instance; here every caller shares these five
     * registries, and a structure id loads only when its path is in STRUCTURES.
     */
    public static final RegistryAccess WORLD = new RegistryAccess(List.of(
            new Registry<>(Registries.BIOME, Biome::load),
            new Registry<>(Registries.NOISE_SETTINGS, NoiseGeneratorSettings::standIn),
            new Registry<>(Registries.STRUCTURE, id -> STRUCTURES.contains(id.getPath()) ? new Structure() : null),
            new Registry<>(Registries.CONFIGURED_FEATURE, null),
            new Registry<>(Registries.PLACED_FEATURE, null)));

    private final Map<ResourceLocation, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(List<Registry<?>> registries) {
        registries.forEach(r -> this.registries.put(r.key().location(), r));
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(net.minecraft.resources.ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key.location());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<E>) registry;
    }
}

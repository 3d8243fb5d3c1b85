// Stand-in for Minecraft's RegistryCodecs: a list of ids of the world's registry.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceKey;

public final class RegistryCodecs {
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        Registry<E> registry = RegistryAccess.WORLD.registryOrThrow(key);
        return registry.holderByNameCodec().listOf().xmap(HolderSet::direct, set -> set.stream().toList());
    }
}

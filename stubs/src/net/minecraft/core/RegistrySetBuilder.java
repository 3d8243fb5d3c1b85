// Stand-in for Minecraft's RegistrySetBuilder: the bootstraps, in the order they are added.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

/**
 * Only records bootstraps by key; Minecraft's builds registries from them.
 */
public class RegistrySetBuilder {
    public final Map<ResourceKey<? extends Registry<?>>, RegistryBootstrap<?>> entries = new LinkedHashMap<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.put(key, bootstrap);
        return this;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }
}

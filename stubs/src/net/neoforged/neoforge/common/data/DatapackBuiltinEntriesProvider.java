// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: runs the bootstraps into the world's registries.
package net.neoforged.neoforge.common.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * This stub ignores the output argument, unlike NeoForge, which writes each generated entry as
     * a JSON file under the pack output; here the entries are registered straight into the joined
     * registries instead.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.registries = registries;
        this.builder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        RegistryAccess access = (RegistryAccess) registries.join();
        builder.entries.forEach((key, bootstrap) -> {
            Registry<Object> registry = access.registryOrThrow((ResourceKey) key);
            ((RegistrySetBuilder.RegistryBootstrap) bootstrap).run(new BootstrapContext<>() {
                public Holder.Reference<Object> register(ResourceKey<Object> entry, Object value) {
                    if (modIds.contains(entry.location().getNamespace())) System.out.println("Generated " + key.location().getPath() + " " + entry.location());
                    registry.register(entry.location(), value);
                    return registry.getOrThrow(entry);
                }

                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    return access.registryOrThrow(registryKey);
                }
            });
        });
    }
}

// Stand-in for NeoForge's DeferredHolder: a registry entry that resolves once it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Registry<R> registry;
    private final ResourceKey<R> key;

    DeferredHolder(Registry<R> registry, ResourceKey<R> key) {
        this.registry = registry;
        this.key = key;
    }

    @Override
    public R value() {
        // This stub looks the value up on every call, unlike NeoForge, which binds and keeps the
        // registry holder once it is found.
        R value = registry.get(key.location());
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }
}

// Stand-in for Minecraft's Registry: ids to values, registered or loaded on first use.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate " + id + " in " + key.location());
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        // An unknown id goes to the loader, and a non-null result is registered, so a get can add
        // entries and grow keySet; Minecraft's registries do not load ids on demand and give no
        // value for an unregistered id.
        return value == null && loader != null && (value = loader.apply(id)) != null ? register(id, value) : value;
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
        if (get(entry.location()) == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
        return new Holder.Reference<>(this, entry);
    }

    public Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Holder.direct(value) : getOrThrow(ResourceKey.create(key, id));
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return Codec.STRING.xmap(s -> getOrThrow(ResourceKey.create(key, ResourceLocation.parse(s))),
                h -> ((Holder.Reference<T>) h).key().location().toString());
    }

    public Codec<T> byNameCodec() {
        return holderByNameCodec().xmap(Holder::value, this::wrapAsHolder);
    }
}

// Stand-in for Minecraft's Holder: a value, or a registry entry bound by its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean is(TagKey<T> tag) {
        return false;
    }

    default boolean is(ResourceKey<T> key) {
        return false;
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    record Reference<T>(Registry<T> registry, ResourceKey<T> key) implements Holder<T> {
        @Override
        public T value() {
            // Looks the registry up on every call, whereas Minecraft's Reference keeps its bound
            // value.
            T value = registry.get(key.location());
            if (value == null) throw new IllegalStateException("Unbound holder " + key.location());
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tag.contains(key.location());
        }

        @Override
        public boolean is(ResourceKey<T> other) {
            return key.equals(other);
        }
    }
}

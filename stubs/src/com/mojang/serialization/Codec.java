// Stand-in for DataFixerUpper's Codec: encodes to and decodes from gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Long> LONG = json(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Integer> INT = json(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Double> DOUBLE = json(JsonPrimitive::new, JsonElement::getAsDouble);
    Codec<String> STRING = json(JsonPrimitive::new, JsonElement::getAsString);

    JsonElement write(A value);

    A read(JsonElement json);

    static <A> Codec<A> json(Function<A, JsonElement> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            public JsonElement write(A value) { return write.apply(value); }
            public A read(JsonElement json) { return read.apply(json); }
        };
    }

    static <A> Codec<A> unit(A value) {
        return json(a -> new JsonObject(), j -> value);
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try {
            // The ops argument is ignored in this stub: the value always becomes a gson tree cast
            // to T, whereas DataFixerUpper's Codec encodes through the given DynamicOps.
            return DataResult.success((T) write(value));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            // Here too ops is ignored and input is cast to JsonElement, where DataFixerUpper
            // decodes through the given ops.
            return DataResult.success(read((JsonElement) input));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return json(b -> write(from.apply(b)), j -> to.apply(read(j)));
    }

    default Codec<List<A>> listOf() {
        return json(list -> {
            JsonArray array = new JsonArray();
            list.forEach(a -> array.add(write(a)));
            return array;
        }, j -> {
            List<A> list = new ArrayList<>();
            j.getAsJsonArray().forEach(e -> list.add(read(e)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public void write(A value, JsonObject out) { out.add(name, Codec.this.write(value)); }
            public A read(JsonObject in) {
                if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in " + in);
                return Codec.this.read(in.get(name));
            }
        };
    }

    /** Writes the type under "type" and the value's fields beside it. */
    @SuppressWarnings("unchecked")
    default <V> Codec<V> dispatch(Function<? super V, ? extends A> type, Function<? super A, ? extends MapCodec<? extends V>> codec) {
        return json(v -> {
            A t = type.apply(v);
            JsonObject out = new JsonObject();
            out.add("type", write(t));
            ((MapCodec<V>) codec.apply(t)).write(v, out);
            return out;
        }, j -> codec.apply(read(j.getAsJsonObject().get("type"))).read(j.getAsJsonObject()));
    }
}

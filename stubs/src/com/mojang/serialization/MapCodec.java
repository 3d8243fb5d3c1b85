// Stand-in for DataFixerUpper's MapCodec: the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/**
 * Only gson objects, no DataResult, unlike DataFixerUpper's generic MapCodec.
 */
public abstract class MapCodec<A> {
    public abstract void write(A value, JsonObject out);

    public abstract A read(JsonObject in);

    public Codec<A> codec() {
        return Codec.json(a -> {
            JsonObject out = new JsonObject();
            write(a, out);
            return out;
        }, j -> read(j.getAsJsonObject()));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec whose fields are read from the instance's JSON as the builder asks for them.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    public static final class Mu<O> { }
    public record Instance<O>(JsonObject json) { }

    private final F value;
    public RecordCodecBuilder(F value) { this.value = value; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return json -> builder.apply(new Instance<>(json)).value;
    }
}

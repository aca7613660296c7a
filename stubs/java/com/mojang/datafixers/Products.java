// Stand-in for DataFixerUpper's Products: decoded record fields waiting for their constructor.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    public record P1<F, T1>(T1 t1) {
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) { return new RecordCodecBuilder<>(function.apply(t1)); }
    }
}

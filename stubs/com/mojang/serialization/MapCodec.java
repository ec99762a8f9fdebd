// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (small replacement, written for this project).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Encodes a value as some fields of a map value (the fields of a record, or one named field).
 */
public abstract class MapCodec<A> {
    /** The field names this codec reads and writes. */
    public abstract <T> Stream<T> keys(DynamicOps<T> ops);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    /** This codec as one field group of a record of type {@code O}, read from it with {@code getter}. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec for whole map values made of these fields. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<A>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, ops.mapBuilder()).build(prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<S>() {
            @Override
            public <T> Stream<T> keys(DynamicOps<T> ops) {
                return self.keys(ops);
            }

            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> input) {
                return self.decode(ops, input).map(to);
            }

            @Override
            public <T> RecordBuilder<T> encode(S input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }
        };
    }

    /** Reads no fields and always answers {@code value}; writes nothing. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<A>() {
            @Override
            public <T> Stream<T> keys(DynamicOps<T> ops) {
                return Stream.empty();
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                return DataResult.success(value);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix;
            }
        };
    }
}

// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder (small replacement, written for this project).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Collects the fields of a map value while encoding; {@link #build} makes the map.
 */
public interface RecordBuilder<T> {
    DynamicOps<T> ops();

    RecordBuilder<T> add(DataResult<T> key, DataResult<T> value);

    default RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(DataResult.success(ops().createString(key)), value);
    }

    default RecordBuilder<T> add(String key, T value) {
        return add(key, DataResult.success(value));
    }

    /** The map with the added fields, merged into {@code prefix} when that is not empty. */
    DataResult<T> build(T prefix);

    /** Keeps the fields in insertion order; the first failed field makes build fail. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> fields = new LinkedHashMap<>();
        private Supplier<String> error;

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public DynamicOps<T> ops() {
            return ops;
        }

        @Override
        public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
            if (error == null) {
                DataResult<Pair<T, T>> entry = key.flatMap(k -> value.map(v -> Pair.of(k, v)));
                entry.resultOrPartial(message -> error = () -> message)
                        .ifPresent(p -> fields.put(p.getFirst(), p.getSecond()));
            }
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            if (error != null) {
                return DataResult.error(error);
            }
            Stream<Pair<T, T>> own = fields.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()));
            if (prefix == null || prefix.equals(ops.empty())) {
                return DataResult.success(ops.createMap(own));
            }
            return ops.getMapValues(prefix).map(old -> ops.createMap(Stream.concat(old, own)));
        }
    }
}

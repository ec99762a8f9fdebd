// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueInput (plain, for running the mod here).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * Where saved data is read from; every getter has a fallback or an Optional.
 */
public interface ValueInput {

    Optional<Integer> getInt(String key);

    int getIntOr(String key, int fallback);

    String getStringOr(String key, String fallback);

    boolean getBooleanOr(String key, boolean fallback);

    <T> Optional<T> read(String key, Codec<T> codec);

    Optional<ValueInput> child(String key);

    ValueInput childOrEmpty(String key);

    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    /**
     * A list of values read back.
     */
    interface TypedInputList<T> extends Iterable<T> {
        boolean isEmpty();

        Stream<T> stream();
    }
}

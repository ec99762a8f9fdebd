// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueOutput (plain, for running the mod here).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/**
 * Where saved data is written: named values, children and lists.
 */
public interface ValueOutput {

    void putInt(String key, int value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    <T> void store(String key, Codec<T> codec, T value);

    <T> void storeNullable(String key, Codec<T> codec, T value);

    ValueOutput child(String key);

    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    /**
     * A list of values written one by one.
     */
    interface TypedOutputList<T> {
        void add(T value);

        boolean isEmpty();
    }
}

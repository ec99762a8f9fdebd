// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueOutput (plain, for running the mod here).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * A ValueOutput writing into a CompoundTag. Values stored through a codec are kept as the objects
 * themselves (the stand-in does not encode them).
 */
public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag;

    public TagValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public void putInt(String key, int value) {
        this.tag.putInt(key, value);
    }

    @Override
    public void putString(String key, String value) {
        this.tag.putString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        this.tag.putBoolean(key, value);
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        this.tag.putValue(key, value);
    }

    @Override
    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) {
            store(key, codec, value);
        }
    }

    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        this.tag.putValue(key, child);
        return new TagValueOutput(child);
    }

    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        List<T> list = new ArrayList<>();
        // A plain Java list of raw values goes into the tag, not a ListTag of codec-encoded
        // entries as in Minecraft.
        this.tag.putValue(key, list);
        return new TypedOutputList<>() {
            @Override
            public void add(T value) {
                list.add(value);
            }

            @Override
            public boolean isEmpty() {
                return list.isEmpty();
            }
        };
    }
}

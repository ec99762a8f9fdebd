// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueInput (plain, for running the mod here).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;

/**
 * A ValueInput reading from a CompoundTag written by TagValueOutput.
 */
public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    public TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return this.tag.getInt(key);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return this.tag.getIntOr(key, fallback);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return this.tag.getStringOr(key, fallback);
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return this.tag.getBooleanOr(key, fallback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        // The codec is ignored and the stored object is cast and returned as it is, whereas
        // Minecraft's TagValueInput decodes the tag through the codec and returns empty if that
        // fails.
        return Optional.ofNullable((T) this.tag.getValue(key));
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return this.tag.getCompound(key).map(TagValueInput::new);
    }

    @Override
    public ValueInput childOrEmpty(String key) {
        return child(key).orElseGet(() -> new TagValueInput(new CompoundTag()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        // The codec is ignored here as well, and only a raw Java List is recognised.
        List<T> list = this.tag.getValue(key) instanceof List<?> l ? (List<T>) l : List.of();
        return new TypedInputList<>() {
            @Override
            public boolean isEmpty() {
                return list.isEmpty();
            }

            @Override
            public Stream<T> stream() {
                return list.stream();
            }

            @Override
            public Iterator<T> iterator() {
                return list.iterator();
            }
        };
    }
}

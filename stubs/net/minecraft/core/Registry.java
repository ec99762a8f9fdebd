// Stand-in for Minecraft's net.minecraft.core.Registry (plain, for running the mod here).
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * A registry of values keyed by {@link Identifier}; the one implementation is {@link MappedRegistry}.
 *
 * @param <T> the value type
 */
public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.registerValue(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.registerValue(key, value);
        return value;
    }

    ResourceKey<? extends Registry<T>> key();

    /** Stand-in: stores the value under the key and returns its holder. */
    Holder.Reference<T> registerValue(ResourceKey<T> key, T value);

    Optional<Holder.Reference<T>> get(Identifier id);

    T getValue(Identifier id);

    T getValue(ResourceKey<T> key);

    Identifier getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    boolean containsKey(Identifier id);

    Set<Identifier> keySet();

    int size();

    Stream<T> stream();

    Holder<T> wrapAsHolder(T value);

    /** Stand-in: makes the values the members of the tag (what a data pack's tag file does). */
    void bindTag(TagKey<T> tag, Collection<T> values);

    /** Stand-in: whether the value is a member of the tag. */
    boolean isInTag(TagKey<T> tag, T value);
}

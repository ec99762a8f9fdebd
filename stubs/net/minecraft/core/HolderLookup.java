// Stand-in for Minecraft's net.minecraft.core.HolderLookup (plain, for running the mod here).
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

/**
 * Lookups of registered holders: one registry ({@link RegistryLookup}) or all of them ({@link Provider}).
 */
public interface HolderLookup {
    /**
     * Hands out the lookup of a registry by its key.
     */
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
    }

    /**
     * A lookup over one registry.
     *
     * @param <T> the value type
     */
    interface RegistryLookup<T> extends HolderGetter<T> {
        Stream<Holder.Reference<T>> listElements();
    }
}

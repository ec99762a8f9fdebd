// Stand-in for Minecraft's net.minecraft.resources.RegistryOps (plain, for running the mod here).
package net.minecraft.resources;

import java.util.Optional;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

/**
 * Ops that also know the registries, so codecs can turn ids into registered holders.
 *
 * @param <T> the data format
 */
public class RegistryOps<T> extends DelegatingOps<T> {
    private final HolderLookup.Provider registries;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        super(delegate);
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return new RegistryOps<>(delegate, registries);
    }

    /** The lookup of the registry, or empty when these ops do not have it. */
    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> key) {
        try {
            return Optional.of(registries.<E>lookupOrThrow(key));
        } catch (IllegalStateException e) {
            return Optional.empty();
        }
    }
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.registry.DynamicRegistries (plain, for running the mod here).
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * Dynamic (data-driven) registries added by mods. Each registration is kept as an {@link Entry}
 * (registry key + element codec) in {@link #entries()}, so the launcher can create those
 * registries and fill them from data/ with the codec.
 */
public final class DynamicRegistries {
    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    private DynamicRegistries() {
    }

    /** Adds a dynamic registry whose contents are synced to clients. */
    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        ENTRIES.add(new Entry<>(key, codec));
    }

    /** Stand-in only: the registered dynamic registries, in registration order. */
    public static List<Entry<?>> entries() {
        return Collections.unmodifiableList(ENTRIES);
    }

    /** Stand-in only: one registered dynamic registry. */
    public record Entry<T>(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
    }
}

// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (plain, for running the mod here).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * All registries of a game by key: the built-in ones plus the dynamic ones the launcher puts in.
 * A new access already holds the built-in registries and an enchantment registry with the vanilla
 * enchantments the mod looks up.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess() {
        BuiltInRegistries.REGISTRY.forEach(this::putRaw);
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        for (ResourceKey<Enchantment> k : Enchantments.ALL) {
            enchantments.registerValue(k, new Enchantment(k.identifier()));
        }
        put(Registries.ENCHANTMENT, enchantments);
    }

    private void putRaw(Registry<?> registry) {
        registries.put(registry.key(), registry);
    }

    /** Stand-in: adds (or replaces) the registry under its key. */
    public <T> void put(ResourceKey<? extends Registry<T>> key, Registry<T> registry) {
        registries.put(key, registry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }

}

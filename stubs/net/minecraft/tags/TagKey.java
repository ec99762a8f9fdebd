// Stand-in for Minecraft's net.minecraft.tags.TagKey (plain, for running the mod here).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Names a tag of one registry; the members live in that registry (see {@code Registry.bindTag}).
 *
 * @param registry the registry the tag belongs to
 * @param location the tag id
 * @param <T> the entry type
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.identifier() + " / " + location + "]";
    }
}

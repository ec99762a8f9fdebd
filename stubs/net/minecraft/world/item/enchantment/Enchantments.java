// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (plain, for running the mod here).
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Keys of the vanilla enchantments the mod looks up.
 */
public final class Enchantments {
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    /** Stand-in: every key above, so a new RegistryAccess can hold them. */
    public static final List<ResourceKey<Enchantment>> ALL = List.of(EFFICIENCY, UNBREAKING);

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain, for running the mod here).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;

/**
 * An enchantment entry of the enchantment registry, known by id only.
 *
 * @param id the enchantment id
 */
public record Enchantment(Identifier id) {
}

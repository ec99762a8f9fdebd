// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (plain, for running the mod here).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/**
 * Enchantment queries. Stacks carry no enchantments here, so every level is 0.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return 0;
    }
}

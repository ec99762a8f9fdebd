// Stand-in for Minecraft's net.minecraft.core.dispenser.DispenseItemBehavior (plain, for running the mod here).
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

/**
 * What a dispenser does with a stack; returns the stack that stays in the dispenser.
 */
@FunctionalInterface
public interface DispenseItemBehavior {
    ItemStack dispense(BlockSource source, ItemStack stack);
}

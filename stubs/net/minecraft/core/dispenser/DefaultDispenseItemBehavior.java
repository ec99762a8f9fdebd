// Stand-in for Minecraft's net.minecraft.core.dispenser.DefaultDispenseItemBehavior (plain, for running the mod here).
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

/**
 * The default behaviour: {@link #execute} does the work (here: one item is used up).
 */
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        return execute(source, stack);
    }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        stack.shrink(1);
        return stack;
    }
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput (plain, for running the mod here).
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * The entries of a creative mode tab being built; listeners of
 * {@link CreativeModeTabEvents#modifyOutputEvent} add to it.
 */
public class FabricCreativeModeTabOutput {
    private final List<ItemStack> displayStacks = new ArrayList<>();

    /** Adds one of the item to the end of the tab. */
    public void accept(ItemLike item) {
        displayStacks.add(new ItemStack(item));
    }

    /** The stacks shown in the tab, in order. */
    public List<ItemStack> getDisplayStacks() {
        return displayStacks;
    }
}

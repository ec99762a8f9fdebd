// Stand-in for Minecraft's net.minecraft.world.inventory.LoomMenu (plain, for running the mod here).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;

/**
 * The loom menu with its banner, dye and result slots (no pattern logic of its own here).
 */
public class LoomMenu extends AbstractContainerMenu {
    private final SimpleContainer inputContainer = new SimpleContainer(3);
    private final SimpleContainer outputContainer = new SimpleContainer(1);
    private final Slot bannerSlot;
    private final Slot dyeSlot;
    private final Slot resultSlot;
    private final List<Holder<BannerPattern>> selectablePatterns = new ArrayList<>();

    public LoomMenu(int syncId, Inventory inventory) {
        super(null, syncId);
        this.bannerSlot = addSlot(new Slot(inputContainer, 0, 13, 26));
        this.dyeSlot = addSlot(new Slot(inputContainer, 1, 33, 26));
        addSlot(new Slot(inputContainer, 2, 23, 45));
        this.resultSlot = addSlot(new Slot(outputContainer, 0, 143, 57) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    /** The patterns offered for the current inputs (none here: the stand-in loom has no pattern list). */
    public List<Holder<BannerPattern>> getSelectablePatterns() {
        return selectablePatterns;
    }

    public Slot getBannerSlot() {
        return bannerSlot;
    }

    public Slot getDyeSlot() {
        return dyeSlot;
    }

    public Slot getResultSlot() {
        return resultSlot;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}

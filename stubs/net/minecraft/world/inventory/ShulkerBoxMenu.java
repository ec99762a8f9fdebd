// Stand-in for Minecraft's net.minecraft.world.inventory.ShulkerBoxMenu (plain, for running the mod here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The 27-slot shulker box menu over a container, then the player's 36 slots. Shift-click moves
 * between the box and the player.
 */
public class ShulkerBoxMenu extends AbstractContainerMenu {
    private static final int BOX_SLOTS = 27;
    private final Container container;

    public ShulkerBoxMenu(int syncId, Inventory inventory, Container container) {
        // The menu type is null here, so getType() gives null; Minecraft passes
        // MenuType.SHULKER_BOX.
        super(null, syncId);
        this.container = container;
        // There is no check that the container has at least 27 slots, which Minecraft makes before
        // adding slots.
        container.startOpen(inventory.player);
        for (int i = 0; i < BOX_SLOTS; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem().canFitInsideContainerItems();
                }
            });
        }
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = slotIndex < BOX_SLOTS
                ? moveItemStackTo(stack, BOX_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, BOX_SLOTS, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}

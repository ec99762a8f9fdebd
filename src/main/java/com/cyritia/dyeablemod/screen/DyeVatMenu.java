/*
 * Lays out the dye vat container: three input slots, a shovel slot and an output slot from the
 * vat, then the player's 27 main and 9 hotbar slots, giving menu indices 0-4 and 5-40. The server
 * side passes the real block entity and its ContainerData, while the client side builds
 * placeholders that menu sync fills in. Shift-click routing in quickMoveStack depends on that
 * index order, and the three getters read the synced data values by position.
 */
package com.cyritia.dyeablemod.screen;

import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.item.MixedDyeItem;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;

public class DyeVatMenu extends AbstractContainerMenu {
    private final DyeVatBlockEntity blockEntity;
    /**
     * Three synced ints: index 0 water level, 1 progress, 2 max progress; the server-side data
     * must use the same order for the getters to read the right values.
     */
    private final ContainerData data;

    // Called by client when opening the screen (no BlockEntity reference needed)
    public DyeVatMenu(int syncId, Inventory playerInventory) {
        // Three entries to match the server's data, so addDataSlots registers the same number of
        // slots on both sides.
        this(syncId, playerInventory, null, new SimpleContainerData(3));
    }

    // Server-side constructor (has BlockEntity reference)
    public DyeVatMenu(int syncId, Inventory playerInventory, DyeVatBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.DYE_VAT, syncId);
        this.blockEntity = blockEntity;
        this.data = data;

        // Registers each data value as a data slot so the server's values are sent to the client's
        // copy of this menu.
        this.addDataSlots(data);

        // On the client, blockEntity is null — use a dummy container to avoid NPE
        Container container = blockEntity != null ? blockEntity : new SimpleContainer(DyeVatBlockEntity.SLOT_COUNT);

        // Input slots 0-2: dyes and additives (top row)
        this.addSlot(new Slot(container, DyeVatBlockEntity.SLOT_DYE_1, 58, 13) {
            @Override public boolean mayPlace(ItemStack stack) {
                // The same item test appears in all three input slots and in quickMoveStack;
                // changing one without the others lets shift-click and manual placement disagree.
                return stack.getItem() instanceof DyeItem
                    || stack.getItem() instanceof MixedDyeItem
                    || stack.is(Items.GLOWSTONE_DUST)
                    || stack.is(Items.GLOW_INK_SAC)
                    || stack.is(Items.INK_SAC)
                    || stack.is(Items.GUNPOWDER)
                    || stack.is(Items.REDSTONE)
                    || stack.is(DyeVatBlockEntity.DYEABLE_TAG);
            }
        });
        this.addSlot(new Slot(container, DyeVatBlockEntity.SLOT_DYE_2, 80, 13) {
            @Override public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof DyeItem
                    || stack.getItem() instanceof MixedDyeItem
                    || stack.is(Items.GLOWSTONE_DUST)
                    || stack.is(Items.GLOW_INK_SAC)
                    || stack.is(Items.INK_SAC)
                    || stack.is(Items.GUNPOWDER)
                    || stack.is(Items.REDSTONE)
                    || stack.is(DyeVatBlockEntity.DYEABLE_TAG);
            }
        });
        this.addSlot(new Slot(container, DyeVatBlockEntity.SLOT_DYE_3, 102, 13) {
            @Override public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof DyeItem
                    || stack.getItem() instanceof MixedDyeItem
                    || stack.is(Items.GLOWSTONE_DUST)
                    || stack.is(Items.GLOW_INK_SAC)
                    || stack.is(Items.INK_SAC)
                    || stack.is(Items.GUNPOWDER)
                    || stack.is(Items.REDSTONE)
                    || stack.is(DyeVatBlockEntity.DYEABLE_TAG);
            }
        });
        // Slot 3: shovel (right side)
        this.addSlot(new Slot(container, DyeVatBlockEntity.SLOT_SHOVEL, 134, 38) {
            @Override public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof ShovelItem;
            }
        });
        // Slot 4: output (cannot insert)
        this.addSlot(new Slot(container, DyeVatBlockEntity.SLOT_OUTPUT, 80, 55) {
            @Override public boolean mayPlace(ItemStack stack) {
                // Output is take-only; quickMoveStack still moves items out of it into the player
                // inventory.
                return false;
            }
        });

        // Add inventory slots
        int k;
        for (k = 0; k < 3; ++k) {
            for (int l = 0; l < 9; ++l) {
                // Main inventory slots 9-35: row k, column l maps to inventory index l + k*9 + 9,
                // so k=1, l=2 gives index 20 drawn at x=44, y=97.
                this.addSlot(new Slot(playerInventory, l + k * 9 + 9, 8 + l * 18, 79 + k * 18));
            }
        }
        for (k = 0; k < 9; ++k) {
            // Hotbar inventory indices 0-8 are added last, becoming menu indices 32-40.
            this.addSlot(new Slot(playerInventory, k, 8 + k * 18, 137));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(slotIndex);
        if (slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            original = slotStack.copy();
            // Vat slots 0-4 move into menu slots 5-40; the true flag fills from the end, so the
            // hotbar (32-40) is tried before the main inventory.
            if (slotIndex <= DyeVatBlockEntity.SLOT_OUTPUT) {       // inputs, shovel, output
                if (!this.moveItemStackTo(slotStack, 5, 41, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= 5) {                           // player inventory (5-40)
                if (slotStack.getItem() instanceof DyeItem
                    || slotStack.getItem() instanceof MixedDyeItem
                    || slotStack.is(Items.GLOWSTONE_DUST)
                    || slotStack.is(Items.GLOW_INK_SAC)
                    || slotStack.is(Items.INK_SAC)
                    || slotStack.is(Items.GUNPOWDER)
                    || slotStack.is(Items.REDSTONE)
                    || slotStack.is(DyeVatBlockEntity.DYEABLE_TAG)) {
                    // Accepted dyes and additives go to slots 0-2, shovels to slot 3; any other
                    // item is left in place, and the unchanged count below then returns EMPTY.
                    if (!this.moveItemStackTo(slotStack, 0, 3, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (slotStack.getItem() instanceof ShovelItem) {
                    if (!this.moveItemStackTo(slotStack, 3, 4, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            }
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            // Nothing moved, so EMPTY tells the caller the shift-click had no effect.
            if (slotStack.getCount() == original.getCount()) {
                return ItemStack.EMPTY;
            }
            // onTake runs the slot's take handling for the moved stack before the copy of the
            // original is returned.
            slot.onTake(player, slotStack);
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Client menus always pass this check. Server menus stay valid while the vat is still in
        // its level and the player is within 8 blocks of it.
        return this.blockEntity == null || Container.stillValidBlockEntity(this.blockEntity, player);
    }

    public int getWaterLevel() {
        return this.data.get(0);
    }

    public int getProgress() {
        return this.data.get(1);
    }

    public int getMaxProgress() {
        return this.data.get(2);
    }
}

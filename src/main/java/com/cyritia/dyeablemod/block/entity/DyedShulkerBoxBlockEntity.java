package com.cyritia.dyeablemod.block.entity;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A 27-slot shulker box that also holds DyeData. Its lid opens while anyone has it open, and
 * getProgress gives the renderer how far.
 */
public class DyedShulkerBoxBlockEntity extends DyedBlockEntity implements Container, MenuProvider {
    public static final int SLOT_COUNT = 27;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
    private int openCount;
    private float progress;
    private float progressOld;

    public DyedShulkerBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_SHULKER_BOX, pos, state);
    }

    /**
     * The live slot list: the block copies it into the dropped item and fills it on placement.
     */
    public NonNullList<ItemStack> getItems() {
        return this.items;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DyedShulkerBoxBlockEntity be) {
        // The lid moves a tenth of the way each tick, towards open while anyone is looking inside.
        be.progressOld = be.progress;
        be.progress = Mth.clamp(be.progress + (be.openCount > 0 ? 0.1F : -0.1F), 0.0F, 1.0F);
    }

    /** The lid's open fraction, 0 closed to 1 open, between the last two ticks. */
    public float getProgress(float partialTick) {
        return Mth.lerp(partialTick, this.progressOld, this.progress);
    }

    @Override
    public void startOpen(ContainerUser user) {
        changeOpenCount(1);
    }

    @Override
    public void stopOpen(ContainerUser user) {
        changeOpenCount(-1);
    }

    private void changeOpenCount(int change) {
        if (this.level == null) return;
        this.openCount = Math.max(0, this.openCount + change);
        // Block event 1 carries the count to clients, where triggerEvent stores it.
        this.level.blockEvent(this.worldPosition, getBlockState().getBlock(), 1, this.openCount);
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == 1) {
            this.openCount = param;
            return true;
        }
        return super.triggerEvent(id, param);
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        return this.items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(this.items, slot, amount);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(this.items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Hoppers may not nest shulker boxes either.
        return stack.getItem().canFitInsideContainerItems();
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        Collections.fill(this.items, ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        Collections.fill(this.items, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.dyeable.dyed_shulker_box");
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inventory, Player player) {
        return new ShulkerBoxMenu(syncId, inventory, this);
    }

    /** The contents leave inside the box item (see DyedShulkerBoxBlock.getDrops), so nothing spills. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    }
}

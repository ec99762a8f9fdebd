package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.screen.PaperPressMenu;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * Press block entity with slots 0 wallpaper, 1 dye or mixed dye, 2 catalyst and 3 output. The
 * output is a preview: the wallpaper stack with one more pattern layer, made from the selected
 * pattern and the pending transforms. Only the items are saved; the selection and transforms
 * live as long as the loaded entity.
 */
public class PaperPressBlockEntity extends BlockEntity implements MenuProvider, Container {
    public static final int SLOT_WALLPAPER = 0;
    public static final int SLOT_DYE = 1;
    public static final int SLOT_CATALYST = 2;
    public static final int SLOT_OUTPUT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * Same limits as PaperPressMenu.canApplyPattern and PaperPressScreen.MAX_OFFSET.
     */
    public static final int MAX_LAYERS = 16;
    public static final int MAX_OFFSET = 16;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    @Nullable
    private Holder<WallpaperPattern> selectedPattern = null;
    private int pendingRotation = 0;
    private boolean flipX = false;
    private boolean flipY = false;
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean wrap = false;

    /**
     * Set while open menus are being told of a change, so their own setChanged calls do not
     * start another round.
     */
    private boolean notifyingMenus = false;

    public PaperPressBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PAPER_PRESS, pos, state);
    }

    public NonNullList<ItemStack> getItems() {
        return items;
    }

    // Pending transforms. Each change rebuilds the output from the selected pattern.
    public void cyclePendingRotation(int step) {
        pendingRotation = Math.floorMod(pendingRotation + step, 4);
        reapplyPattern();
    }

    public void toggleFlipX() {
        flipX = !flipX;
        reapplyPattern();
    }

    public void toggleFlipY() {
        flipY = !flipY;
        reapplyPattern();
    }

    public void nudgeOffsetX(int step) {
        offsetX = Mth.clamp(offsetX + step, -MAX_OFFSET, MAX_OFFSET);
        reapplyPattern();
    }

    public void nudgeOffsetY(int step) {
        offsetY = Mth.clamp(offsetY + step, -MAX_OFFSET, MAX_OFFSET);
        reapplyPattern();
    }

    public void toggleWrap() {
        wrap = !wrap;
        reapplyPattern();
    }

    /**
     * Clears the transforms only; the caller applies the pattern again if it wants an output.
     */
    public void resetPending() {
        pendingRotation = 0;
        flipX = false;
        flipY = false;
        offsetX = 0;
        offsetY = 0;
        wrap = false;
    }

    private void reapplyPattern() {
        if (selectedPattern != null) applyPattern(selectedPattern);
    }

    /**
     * Puts a copy of the whole wallpaper stack, with one new layer on top, into the output. The
     * layer's colour is the dye's DYE_DATA, else the vanilla dye's colour without alpha, as the
     * screen's preview shows it. Without wallpaper or dye, or at MAX_LAYERS, the output is empty.
     */
    public void applyPattern(Holder<WallpaperPattern> pattern) {
        selectedPattern = pattern;
        ItemStack wallpaper = items.get(SLOT_WALLPAPER);
        ItemStack dye = items.get(SLOT_DYE);
        List<WallpaperPatternLayer> layers = wallpaper.getOrDefault(ModComponents.WALLPAPER_LAYERS, List.of());
        ItemStack result = ItemStack.EMPTY;
        if (!wallpaper.isEmpty() && !dye.isEmpty() && layers.size() < MAX_LAYERS) {
            DyeData dyeData = dye.get(ModComponents.DYE_DATA);
            DyeColor dyeColor = dye.get(DataComponents.DYE);
            int color = dyeData != null ? dyeData.color()
                    : dyeColor != null ? dyeColor.getTextureDiffuseColor() & 0xFFFFFF : 0xFFFFFF;
            WallpaperPatternLayer layer = new WallpaperPatternLayer(
                    pattern, color, pendingRotation, flipX, flipY, offsetX, offsetY, wrap);
            result = wallpaper.copy();
            result.set(ModComponents.WALLPAPER_LAYERS, Stream.concat(layers.stream(), Stream.of(layer)).toList());
        }
        items.set(SLOT_OUTPUT, result);
        setChanged();
    }

    /**
     * Losing the wallpaper or the dye also drops the selection, as the menu does. An output whose
     * count no longer matches the wallpaper is stale and removed.
     */
    public void clearOutputIfInvalid() {
        ItemStack wallpaper = items.get(SLOT_WALLPAPER);
        ItemStack output = items.get(SLOT_OUTPUT);
        if (wallpaper.isEmpty() || items.get(SLOT_DYE).isEmpty()) selectedPattern = null;
        if (!output.isEmpty() && (selectedPattern == null || output.getCount() != wallpaper.getCount())) {
            items.set(SLOT_OUTPUT, ItemStack.EMPTY);
            setChanged();
        }
    }

    /**
     * Slot edits reach only this container, so each player's open press menu on it is told here;
     * PaperPressMenu.slotsChanged keeps the output in step with the inputs.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        if (level == null || level.isClientSide() || notifyingMenus) return;
        notifyingMenus = true;
        for (Player player : level.players()) {
            if (player.containerMenu instanceof PaperPressMenu menu && menu.getSlot(SLOT_WALLPAPER).container == this) {
                menu.slotsChanged(this);
            }
        }
        notifyingMenus = false;
    }

    /**
     * The output only previews the inputs, so it is emptied before the contents drop; otherwise
     * breaking the press would drop the wallpaper twice.
     */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        items.set(SLOT_OUTPUT, ItemStack.EMPTY);
        super.preRemoveSideEffects(pos, state);
    }

    // Container interface implementation
    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack result = ContainerHelper.takeItem(items, slot);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
        setChanged();
    }

    // Serialization
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.dyeable.paper_press");
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player player) {
        return new PaperPressMenu(syncId, inv, this);
    }
}

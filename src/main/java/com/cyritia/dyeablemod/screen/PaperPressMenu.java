/*
 * Runs the paper press screen on both sides: four machine slots (wallpaper, dye, pattern carrier,
 * output, in that menu order) sit above the player's 36 inventory slots. Button clicks either
 * change the block entity's pending transform or pick a pattern by its position in
 * getAvailablePatterns, and a picked pattern is handed to the block entity's applyPattern to fill
 * the output slot. The chosen pattern is kept in this menu, and slotsChanged, mayPickup and onTake
 * keep the output in step with the inputs. The client-built menu has no block entity, so most
 * calls then do nothing and the slots sit on a local SimpleContainer.
 */
package com.cyritia.dyeablemod.screen;

import com.cyritia.dyeablemod.block.entity.PaperPressBlockEntity;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.MixedDyeItem;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PaperPressMenu extends AbstractContainerMenu {
    private final PaperPressBlockEntity blockEntity;
    /**
     * The pattern the player chose for this menu; null means none. slotsChanged sets it back to
     * null whenever wallpaper or dye is missing.
     */
    private Holder<WallpaperPattern> selectedPattern = null;

    // Button IDs for wallpaper transforms
    public static final int ROTATE_CW_BUTTON_ID = 1000;
    public static final int ROTATE_CCW_BUTTON_ID = 1001;
    public static final int FLIP_X_BUTTON_ID = 1002;
    public static final int FLIP_Y_BUTTON_ID = 1003;
    public static final int UP_BUTTON_ID = 1004;
    public static final int DOWN_BUTTON_ID = 1005;
    public static final int LEFT_BUTTON_ID = 1006;
    public static final int RIGHT_BUTTON_ID = 1007;
    public static final int WRAP_BUTTON_ID = 1008;

    // Client constructor
    public PaperPressMenu(int syncId, Inventory playerInventory) {
        // No block entity on the client, so the machine slots fall back to a SimpleContainer.
        this(syncId, playerInventory, null);
    }

    /**
     * Transform IDs start at 1000 so they stay clear of pattern indices. They return true even
     * with no block entity, so the click still counts as handled on the client.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Handle transform buttons
        if (id == ROTATE_CW_BUTTON_ID) {
            if (blockEntity != null) blockEntity.cyclePendingRotation(1);
            return true;
        } else if (id == ROTATE_CCW_BUTTON_ID) {
            if (blockEntity != null) blockEntity.cyclePendingRotation(-1);
            return true;
        } else if (id == FLIP_X_BUTTON_ID) {
            if (blockEntity != null) blockEntity.toggleFlipX();
            return true;
        } else if (id == FLIP_Y_BUTTON_ID) {
            if (blockEntity != null) blockEntity.toggleFlipY();
            return true;
        } else if (id == UP_BUTTON_ID) {
            if (blockEntity != null) blockEntity.nudgeOffsetY(-1);
            return true;
        } else if (id == DOWN_BUTTON_ID) {
            if (blockEntity != null) blockEntity.nudgeOffsetY(1);
            return true;
        } else if (id == LEFT_BUTTON_ID) {
            if (blockEntity != null) blockEntity.nudgeOffsetX(-1);
            return true;
        } else if (id == RIGHT_BUTTON_ID) {
            if (blockEntity != null) blockEntity.nudgeOffsetX(1);
            return true;
        } else if (id == WRAP_BUTTON_ID) {
            if (blockEntity != null) blockEntity.toggleWrap();
            return true;
        }

        // Handle pattern selection
        List<Holder<WallpaperPattern>> patterns = getAvailablePatterns(player.level());
        // Pattern IDs are indexes into the list built now from the catalyst slot, so the screen
        // must list patterns in the same order. Example: with an empty catalyst slot and three
        // catalyst-free patterns, IDs 0 to 2 select one and ID 3 returns false.
        if (id >= 0 && id < patterns.size()) {
            Holder<WallpaperPattern> newPattern = patterns.get(id);
            // Only reset rotation if pattern actually changed
            if (selectedPattern == null || !selectedPattern.equals(newPattern)) {
                if (blockEntity != null) {
                    blockEntity.resetPending();
                }
            }
            selectedPattern = newPattern;
            if (blockEntity != null) {
                blockEntity.applyPattern(selectedPattern);
            }
            return true;
        }
        return false;
    }

    // Server constructor
    public PaperPressMenu(int syncId, Inventory playerInventory, PaperPressBlockEntity blockEntity) {
        super(ModMenus.PAPER_PRESS, syncId);
        this.blockEntity = blockEntity;

        // The block entity is itself the Container, so server slot writes land in its item list.
        Container container = blockEntity != null ? blockEntity : new SimpleContainer(PaperPressBlockEntity.SLOT_COUNT);

        // Wallpaper slot (slot 0)
        this.addSlot(new Slot(container, PaperPressBlockEntity.SLOT_WALLPAPER, 13, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof WallpaperItem;
            }
        });

        // Dye slot (slot 1)
        this.addSlot(new Slot(container, PaperPressBlockEntity.SLOT_DYE, 33, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof MixedDyeItem || stack.getItem() instanceof DyeItem;
            }
        });

        // Pattern carrier slot (slot 2)
        this.addSlot(new Slot(container, PaperPressBlockEntity.SLOT_CATALYST, 23, 58) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Without a block entity or level nothing may go here, which is always the case in
                // the client-built menu.
                if (blockEntity == null) return false;
                Level level = blockEntity.getLevel();
                if (level == null) return false;

                // Check if item is a valid catalyst for ANY pattern
                Registry<WallpaperPattern> registry = level.registryAccess().lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY);
                // An item is accepted if at least one registered pattern names a catalyst it
                // matches; patterns with no catalyst never make an item valid.
                return registry.listElements().anyMatch(h -> {
                    Optional<String> catalyst = h.value().catalyst();
                    return catalyst.isPresent() && matchesCatalyst(catalyst, stack, level);
                });
            }
        });

        // Output slot (slot 3)
        this.addSlot(new Slot(container, PaperPressBlockEntity.SLOT_OUTPUT, 144, 67) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                // Allow pickup only if a pattern is selected, we can apply it, and output slot has an item
                boolean valid = canApplyPattern() && this.hasItem();
                if (!valid && this.hasItem()) {
                    // If the pattern can no longer be applied, remove any stale output from block + menu
                    this.set(ItemStack.EMPTY);
                    if (blockEntity != null) {
                        blockEntity.getItems().set(PaperPressBlockEntity.SLOT_OUTPUT, ItemStack.EMPTY);
                        blockEntity.setChanged();
                    }
                }
                return valid;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Consume ingredients when output is taken
                int taken = stack.getCount();
                Slot wallpaperSlot = PaperPressMenu.this.slots.get(PaperPressBlockEntity.SLOT_WALLPAPER);
                Slot dyeSlot = PaperPressMenu.this.slots.get(PaperPressBlockEntity.SLOT_DYE);
                Slot catalystSlot = PaperPressMenu.this.slots.get(PaperPressBlockEntity.SLOT_CATALYST);

                wallpaperSlot.getItem().shrink(taken);
                dyeSlot.getItem().shrink(1); // Always consume 1 dye
                if (!catalystSlot.getItem().isEmpty()) {
                    catalystSlot.getItem().shrink(1); // Consume pattern carrier if present
                }

                // Reset the pending transforms for the next item
                if (blockEntity != null) {
                    // Transforms are reset before regenerating, so the next output uses the
                    // pattern's default placement.
                    blockEntity.resetPending();
                }

                // Immediately regenerate output if inputs still remain
                if (!wallpaperSlot.getItem().isEmpty() && selectedPattern != null && blockEntity != null) {
                    blockEntity.applyPattern(selectedPattern);
                } else if (blockEntity != null) {
                    // Nothing left to press; clear the output
                    blockEntity.getItems().set(PaperPressBlockEntity.SLOT_OUTPUT, ItemStack.EMPTY);
                }

                super.onTake(player, stack);
            }
        });

        // Player inventory slots
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 94 + row * 18));
            }
        }

        // Player hotbar slots
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 152));
        }
    }

    /**
     * The same selection rule as clickMenuButton, but it takes a holder directly instead of a list
     * index.
     */
    public void selectPattern(Holder<WallpaperPattern> pattern) {
        // Only reset rotation when changing to a different pattern
        if (selectedPattern == null || !selectedPattern.equals(pattern)) {
            if (blockEntity != null) {
                blockEntity.resetPending();
            }
        }
        selectedPattern = pattern;
        if (blockEntity != null) {
            blockEntity.applyPattern(pattern);
        }
    }

    public Holder<WallpaperPattern> getSelectedPattern() {
        return selectedPattern;
    }

    /**
     * Usable only when the menu was built with a block entity.
     */
    public BlockPos getBlockPos() {
        return blockEntity.getBlockPos();
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (blockEntity == null) return;

        // Stale output is dropped first; the branch below then rebuilds or empties it.
        blockEntity.clearOutputIfInvalid();

        ItemStack wallpaper = blockEntity.getItem(PaperPressBlockEntity.SLOT_WALLPAPER);
        ItemStack dye = blockEntity.getItem(PaperPressBlockEntity.SLOT_DYE);

        if (!wallpaper.isEmpty() && !dye.isEmpty() && selectedPattern != null) {
            blockEntity.applyPattern(selectedPattern);
        } else {
            // Removing the wallpaper or dye also forgets the chosen pattern, so the player must
            // pick again after refilling.
            selectedPattern = null;
            blockEntity.getItems().set(PaperPressBlockEntity.SLOT_OUTPUT, ItemStack.EMPTY);
            blockEntity.setChanged();
        }
    }

    /**
     * The result follows the registry's listing order, and its indexes are the button IDs. With an
     * item in the catalyst slot, only patterns whose catalyst matches it are listed. With the slot
     * empty, only patterns with no catalyst are listed, so the two sets never overlap.
     * lookupOrThrow fails if the pattern registry is absent.
     */
    public List<Holder<WallpaperPattern>> getAvailablePatterns(Level level) {
        Registry<WallpaperPattern> registry = level.registryAccess().lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY);

        ItemStack patternItem = slots.get(PaperPressBlockEntity.SLOT_CATALYST).getItem();
        if (!patternItem.isEmpty()) {
            // Slot has item: show only patterns whose catalyst matches
            return registry.listElements()
                    .map(h -> (Holder<WallpaperPattern>) h)
                    .filter(h -> {
                        Optional<String> catalyst = h.value().catalyst();
                        return catalyst.isPresent() && matchesCatalyst(catalyst, patternItem, level);
                    })
                    .toList();
        } else {
            // No item: show only patterns with no catalyst
            return registry.listElements()
                    .map(h -> (Holder<WallpaperPattern>) h)
                    .filter(h -> h.value().catalyst().isEmpty())
                    .toList();
        }
    }

    /**
     * A catalyst starting with "#" names an item tag: "#ns:path" is checked as the tag ns:path.
     * Any other string must name the exact item. An absent catalyst matches any item, but an empty
     * stack never matches a present one.
     */
    private static boolean matchesCatalyst(Optional<String> catalyst, ItemStack item, Level level) {
        if (catalyst.isEmpty()) return true;
        if (item.isEmpty()) return false;

        String catalystStr = catalyst.get();
        if (catalystStr.startsWith("#")) {
            // Tag check
            Identifier tagId = Identifier.parse(catalystStr.substring(1));
            TagKey<Item> tagKey = TagKey.create(Registries.ITEM, tagId);
            return item.is(tagKey);
        } else {
            // Single item check
            Identifier itemId = Identifier.parse(catalystStr);
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, itemId);
            return item.is(itemKey);
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the server returns items. Block entity slots 0 to 2, the inputs, go back to the
        // player, and the output is left for clearOutputIfInvalid to judge.
        if (!player.level().isClientSide() && blockEntity != null) {
            for (int i = 0; i < 3; i++) {
                ItemStack stack = blockEntity.removeItemNoUpdate(i);
                if (!stack.isEmpty()) {
                    player.getInventory().placeItemBackInInventory(stack);
                }
            }
            // Ensure any leftover output is removed if we returned some inputs
            blockEntity.clearOutputIfInvalid();
        }
    }

    /**
     * Every condition must hold: wallpaper, dye and a selection present, an output present, and
     * fewer than MAX_LAYERS layers already on the wallpaper. A wallpaper without the layers
     * component counts as having none.
     */
    public boolean canApplyPattern() {
        if (blockEntity == null) return false;
        ItemStack wallpaper = blockEntity.getItem(PaperPressBlockEntity.SLOT_WALLPAPER);
        ItemStack dye = blockEntity.getItem(PaperPressBlockEntity.SLOT_DYE);
        ItemStack output = blockEntity.getItem(PaperPressBlockEntity.SLOT_OUTPUT);

        if (wallpaper.isEmpty() || dye.isEmpty() || selectedPattern == null) return false;

        // An output must exist and cover the whole wallpaper stack
        if (output.isEmpty()) return false;
        // The output must match the wallpaper count, because onTake shrinks the wallpaper by what
        // was taken. Example: wallpaper 6 with output 8 is refused.
        if (output.getCount() != wallpaper.getCount()) return false;

        // Can apply if we have inputs, a selected pattern, and the stack is not full
        List<WallpaperPatternLayer> layers = wallpaper.getOrDefault(ModComponents.WALLPAPER_LAYERS, List.of());
        // Layers are read from the input wallpaper, so a stack already at the limit cannot be
        // pressed again.
        return layers.size() < PaperPressBlockEntity.MAX_LAYERS; // Max 16 layers
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(slotIndex);

        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();

            // Menu slots 0 to 3 are the machine slots. They move into 4 to 40 exclusive, the 36
            // player slots, filling from the hotbar end first.
            if (slotIndex <= 3) {
                // Move from output or an input to player inventory
                if (!this.moveItemStackTo(stack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= 4) {
                // Move from player inventory to machine slots (inputs only)
                if (stack.getItem() instanceof WallpaperItem) {
                    if (!this.moveItemStackTo(stack, 0, 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (stack.getItem() instanceof MixedDyeItem || stack.getItem() instanceof DyeItem) {
                    if (!this.moveItemStackTo(stack, 1, 2, false)) {
                        return ItemStack.EMPTY;
                    }
                } else {
                    // Try catalyst slot (ingredients that provide banner patterns)
                    if (this.slots.get(PaperPressBlockEntity.SLOT_CATALYST).mayPlace(stack)) {
                        if (!this.moveItemStackTo(stack, 2, 3, false)) {
                            return ItemStack.EMPTY;
                        }
                    }
                }
            }

            if (stack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Returning EMPTY when nothing moved ends repeated quick-move attempts.
            if (stack.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }

            // onTake gets only the amount actually moved, so for the output slot the wallpaper
            // shrinks by exactly that amount. Example: an output of 8 with room for 5 passes 5,
            // leaving 3 wallpapers to regenerate from.
            slot.onTake(player, result.copyWithCount(result.getCount() - stack.getCount()));
        }

        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // The client-built menu is never valid. Otherwise the vanilla check requires that the
        // block is still in place and the player is close enough.
        return this.blockEntity != null && stillValid(
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player,
                blockEntity.getBlockState().getBlock()
        );
    }
}

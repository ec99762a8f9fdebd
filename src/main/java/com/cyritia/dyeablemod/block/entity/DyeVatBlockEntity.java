/*
 * Runs a dye vat: a five-slot container (three input slots, a shovel slot and an output slot) with
 * a water tank, whose tick counts crafting progress and turns the inputs into mixed dyes, dyed
 * items, paint buckets or wallpaper. On each tick, canCraft sorts the three input slots into one
 * recipe and checks that the output slot can take its result. Progress then counts up to a limit
 * set by the shovel's material and Efficiency. At the limit, craft consumes the inputs,
 * damageShovel wears the shovel and ten units of water are spent. The output's dye colour is
 * cached as the water colour, and the water level is mirrored into the block state; both reach
 * clients through block updates and the update tag. The water level, progress and limit are also
 * exposed to the open menu through the data object.
 */
package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.DyeableRegistry;
import com.cyritia.dyeablemod.block.DyeVatBlock;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.MixedDyeItem;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.PaintBucketItem;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.screen.DyeVatMenu;

import java.awt.Color;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * Serves both as the menu provider that opens DyeVatMenu and as the Container that menu slots and
 * vanilla helpers read and write, so every slot change goes through the overrides near the end of
 * the class.
 */
public class DyeVatBlockEntity extends BlockEntity implements MenuProvider, Container {
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Opaque ARGB colour of the vat's liquid. The server recomputes it from the output stack's
     * DyeData and saves it, and the update tag carries it to clients, where getWaterColor reads
     * it.
     */
    private int waterColorCache = 0xFF3A9FD5;

    /**
     * Server-only. Takes the output's DyeData colour with full alpha forced on, or the default
     * when the output is empty or carries no DyeData. It marks the entity dirty on every call, but
     * sends a block update (flag 3: notify neighbours and clients) only when the colour actually
     * changed.
     */
    private void refreshVisualColor() {
        if (level == null || level.isClientSide()) return;
        int newColor = 0xFF3A9FD5;
        ItemStack output = items.get(SLOT_OUTPUT);
        if (!output.isEmpty()) {
            DyeData data = output.get(ModComponents.DYE_DATA);
            if (data != null) newColor = 0xFF000000 | data.color();
        }
        boolean changed = newColor != waterColorCache;
        waterColorCache = newColor;
        setChanged();
        if (changed) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    public int getProgress() {
        return progress;
    }

    public boolean isRunning() {
        return progress > 0;
    }

    /**
     * Hands back the stored shovel stack itself rather than a copy, so anything that modifies it
     * also changes the slot.
     */
    public ItemStack getShovelStackForRender() {
        return items.get(SLOT_SHOVEL);
    }

    /**
     * Averages each of the three colour channels and drops any alpha byte. For example, 0xFF0000
     * and 0x0000FF give red (255+0)/2 = 127.5, rounded to 128, so the result is 0x800080.
     */
    public static int blendColors(int colorA, int colorB) {
        float rA = (colorA >> 16) & 0xFF;
        float gA = (colorA >> 8) & 0xFF;
        float bA = colorA & 0xFF;

        float rB = (colorB >> 16) & 0xFF;
        float gB = (colorB >> 8) & 0xFF;
        float bB = colorB & 0xFF;

        int r = Math.round((rA + rB) / 2);
        int g = Math.round((gA + gB) / 2);
        int b = Math.round((bA + bB) / 2);

        return (r << 16) | (g << 8) | b;
    }

    /**
     * Same colour rule as refreshVisualColor, but it marks the entity dirty and sends the block
     * update only when the cached colour differs from the newly computed one.
     */
    private void syncWaterColorFromOutput() {
        if (level == null || level.isClientSide()) return;
        int newColor = 0xFF3A9FD5;
        ItemStack output = items.get(SLOT_OUTPUT);
        if (!output.isEmpty()) {
            DyeData data = output.get(ModComponents.DYE_DATA);
            if (data != null) newColor = 0xFF000000 | data.color();
        }
        if (newColor != waterColorCache) {
            waterColorCache = newColor;
            setChanged();
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }


    /**
     * Slots 0 to 2 are the ingredient slots that every recipe test loops over in index order. Slot
     * 3 holds the shovel that drives crafting, and slot 4 is the output.
     */
    public static final int SLOT_DYE_1 = 0;
    public static final int SLOT_DYE_2 = 1;
    public static final int SLOT_DYE_3 = 2;
    public static final int SLOT_SHOVEL = 3;
    public static final int SLOT_OUTPUT = 4;
    public static final int SLOT_COUNT = 5;

    /**
     * Water is counted in units. The tank is capped at 1000, a bucket fill is 500 units and each
     * finished craft spends 10, so a full tank covers 100 crafts.
     */
    public static final int MAX_WATER = 1000;
    public static final int BUCKET_FILL = 500;
    public static final int WATER_PER_CRAFT = 10;
    /**
     * Number of crafting ticks per craft for each shovel material, before Efficiency is applied. A
     * lower number means faster crafting, so gold (8) is fastest and wood (48) is slowest.
     */
    private static final int SPEED_WOOD = 48;
    private static final int SPEED_STONE = 24;
    private static final int SPEED_COPPER = 20;
    private static final int SPEED_IRON = 16;
    private static final int SPEED_DIAMOND = 12;
    private static final int SPEED_NETHERITE = 10;
    private static final int SPEED_GOLD = 8;
    /**
     * Counts vanilla dyes and mixed dyes as dyes, except when the item is also in the dyeable tag.
     * Such an item is treated as a dye target instead, so it is never averaged into a colour.
     */
    private boolean isDye(ItemStack stack) {
        return (stack.getItem() instanceof MixedDyeItem || stack.getItem() instanceof DyeItem)
                && !isDyeTarget(stack);
    }

    private boolean isAdditive(ItemStack stack) {
        return stack.is(Items.GLOWSTONE_DUST)
                || stack.is(Items.GLOW_INK_SAC)
                || stack.is(Items.INK_SAC)
                || stack.is(Items.GUNPOWDER);
    }


    /**
     * Offsets added in HSB space after the colours are averaged. Additives of the same kind add
     * up, so two glowstone give +0.30 saturation, and opposite kinds cancel out.
     */
    private static final float GLOWSTONE_SATURATION_BOOST = 0.15f;
    private static final float GUNPOWDER_SATURATION_BOOST = -0.15f;
    private static final float GLOW_INK_BRIGHTNESS_BOOST = 0.15f;
    private static final float INK_BRIGHTNESS_BOOST = -0.15f;


    public static final TagKey<Item> DYEABLE_TAG = TagKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath("dyeable", "dyeable")
    );

    private boolean isDyeTarget(ItemStack stack) {
        return stack.is(DYEABLE_TAG);
    }

    private boolean isClay(ItemStack stack) {
        return stack.is(Items.CLAY_BALL);
    }

    private boolean isEmptyBucket(ItemStack stack) {
        return stack.is(Items.BUCKET);
    }

    /**
     * Matches only when the three slots hold exactly one dye, one clay ball and one empty bucket.
     * A second dye, an additive or any other item makes the method return false. For example, dye,
     * dye and clay gives dyeSlots 2, claySlots 1 and bucketSlots 0, which is no match.
     */
    private boolean isPaintRecipe() {
        int dyeSlots = 0, claySlots = 0, bucketSlots = 0;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            if (isDye(slot)) { dyeSlots++; continue; }
            if (isClay(slot)) { claySlots++; continue; }
            if (isEmptyBucket(slot)) { bucketSlots++; continue; }
            return false;
        }
        return dyeSlots == 1 && claySlots == 1 && bucketSlots == 1;
    }

    /**
     * Returns the colour of the first dye found in slot order. A mixed dye without DyeData and a
     * dye without a DYE component are skipped. The method returns -1 when no slot yields a colour,
     * and callers treat -1 as "no recipe".
     */
    private int getPaintColor() {
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            if (slot.getItem() instanceof MixedDyeItem) {
                DyeData d = slot.get(ModComponents.DYE_DATA);
                if (d != null) return d.color();
            } else if (slot.getItem() instanceof DyeItem) {
                DyeColor c = getDyeColorFromItem(slot);
                if (c != null) return dyeColorToRgb(c);
            }
        }
        return -1;
    }

    /**
     * Paper plus at least one dye, with additives allowed in the remaining slot. Glass, dye
     * targets and every other item reject the recipe, so a mix containing glass can only match the
     * transparent variant.
     */
    private boolean isWallpaperRecipe() {
        boolean hasPaper = false;
        int dyeSlots = 0;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            if (slot.is(Items.PAPER)) { hasPaper = true; continue; }
            if (isDye(slot)) { dyeSlots++; continue; }
            if (isAdditive(slot)) continue;
            return false; // reject everything else
        }
        return hasPaper && dyeSlots >= 1;
    }

    /**
     * With only three slots, paper, glass and one dye fill all of them, so this recipe always has
     * exactly one dye and no room for an additive.
     */
    private boolean isTransparentWallpaperRecipe() {
        boolean hasPaper = false;
        boolean hasGlass = false;
        int dyeSlots = 0;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            if (slot.is(Items.PAPER)) { hasPaper = true; continue; }
            if (slot.is(Items.GLASS)) { hasGlass = true; continue; }
            if (isDye(slot)) { dyeSlots++; continue; }
            if (isAdditive(slot)) continue;
            return false;
        }
        return hasPaper && hasGlass && dyeSlots >= 1;
    }
    /**
     * Uses the same first-dye-wins selection as getPaintColor, in contrast to computeOutput, which
     * averages every dye present.
     */
    private int getWallpaperColor() {
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            if (slot.getItem() instanceof MixedDyeItem) {
                DyeData d = slot.get(ModComponents.DYE_DATA);
                if (d != null) return d.color();
            } else if (slot.getItem() instanceof DyeItem) {
                DyeColor c = getDyeColorFromItem(slot);
                if (c != null) return dyeColorToRgb(c);
            }
        }
        return -1;
    }

    /**
     * Builds the packet from getUpdateTag, so each sendBlockUpdated on the server delivers the
     * full saved state (items, water, progress and colour) to clients.
     */
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }


    /**
     * Per-slot insertion rule from the Container interface. The ingredient slots accept dyes, the
     * four additives and dyeable-tag items. The shovel slot accepts only ShovelItem, and the
     * output slot accepts nothing.
     */
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return switch (slot) {
            case SLOT_DYE_1, SLOT_DYE_2, SLOT_DYE_3 ->
                    stack.getItem() instanceof DyeItem
                            || stack.getItem() instanceof MixedDyeItem
                            || stack.is(Items.GLOWSTONE_DUST)
                            || stack.is(Items.GLOW_INK_SAC)
                            || stack.is(Items.INK_SAC)
                            || stack.is(Items.GUNPOWDER)
                            || stack.is(DYEABLE_TAG);
            case SLOT_SHOVEL -> stack.getItem() instanceof ShovelItem;
            case SLOT_OUTPUT -> false;
            default -> false;
        };
    }

    /**
     * Allows extraction through this Container check only from the output slot.
     */
    public boolean canTakeItem(Container target, int slot, ItemStack stack) {
        return slot == SLOT_OUTPUT;
    }

    /**
     * Computes the colour directly from the output stack instead of reading waterColorCache, with
     * the same default. The value is returned as a boxed Integer.
     */
    public @Nullable Object getRenderData() {
        ItemStack output = items.get(SLOT_OUTPUT);
        if (!output.isEmpty()) {
            DyeData data = output.get(ModComponents.DYE_DATA);
            if (data != null) return 0xFF000000 | data.color();
        }
        return 0xFF3A9FD5;
    }

    /**
     * Uses the full save without metadata, so the initial chunk data sent to clients matches what
     * saveAdditional writes.
     */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }

    public int getWaterColor() {
        return waterColorCache;
    }

    /**
     * Fixed at SLOT_COUNT entries. NonNullList keeps every entry non-null, and an empty slot holds
     * ItemStack.EMPTY.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    /**
     * Stays between 0 and MAX_WATER: addWater caps it at the top and tick floors it at zero.
     */
    private int waterLevel = 0;
    private int progress = 0;
    /**
     * Starts at the iron speed and is recomputed from the shovel on every tick that can craft, so
     * the stored value can trail a shovel that was swapped while idle.
     */
    private int maxProgress = SPEED_IRON;
    /**
     * Index 0 is water, 1 is progress and 2 is maxProgress, matching getCount of 3. Passed to
     * DyeVatMenu so these values can be synced to the client screen. set ignores unknown indices.
     */
    public final ContainerData data = new ContainerData() {
        @Override
        public int get(int i) {
            return switch (i) {
                case 0 -> waterLevel;
                case 1 -> progress;
                case 2 -> maxProgress;
                default -> 0;
            };
        }

        @Override
        public void set(int i, int v) {
            switch (i) {
                case 0 -> waterLevel = v;
                case 1 -> progress = v;
                case 2 -> maxProgress = v;
            }
        }

        @Override
        public int getCount() { return 3; }
    };



    public DyeVatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYE_VAT, pos, state);
    }

    public int getWaterLevel() { return waterLevel; }

    /**
     * Server-only. Converts the water amount into the block's visual level property and writes the
     * block state only when that level changes. Flag 2 sends the new state to clients without
     * neighbour updates.
     */
    private void syncWaterVisual() {
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        int visualLevel = DyeVatBlock.toVisualLevel(waterLevel);
        if (state.getValue(DyeVatBlock.WATER_LEVEL_VISUAL) != visualLevel) {
            level.setBlock(worldPosition, state.setValue(DyeVatBlock.WATER_LEVEL_VISUAL, visualLevel), 2);
        }
    }

    /**
     * Adds water and clamps the result to MAX_WATER. For example, 800 + 500 gives 1000 rather than
     * 1300. It then refreshes the block-state water level.
     */
    public void addWater(int amount) {
        waterLevel = Math.min(waterLevel + amount, MAX_WATER);
        setChanged();
        syncWaterVisual();
    }



    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /**
     * Losing any requirement, such as water, the shovel, a valid recipe or space in the output,
     * resets partial progress to 0 instead of pausing it. While crafting, a block update is sent
     * on every server tick so clients see progress move.
     */
    public void tick(Level level, BlockPos pos, BlockState state) {
        if (!canCraft()) {
            if (progress > 0) {
                progress = 0;
                setChanged();
                if (!level.isClientSide()) {
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
                }
            }
            return;
        }

        // Because the limit is re-read each tick while progress is not rescaled, swapping shovels
        // mid-craft can finish a craft at once. For example, progress 15 under iron (16) becomes
        // 16 on the next tick, which already reaches gold's limit of 8.
        maxProgress = getSpeedFromShovel(level);

        progress++;
        setChanged();
        if (!level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }

        // craft runs before damageShovel, so the result is made even when this use breaks the
        // shovel. A broken shovel empties its slot, which makes canCraft fail on the next tick.
        if (progress >= maxProgress) {
            craft();
            progress = 0;
            damageShovel(level);
            // canCraft only requires water above zero, so a tank holding 5 units still allows one
            // craft, after which the level clamps to 0 instead of going negative.
            waterLevel = Math.max(0, waterLevel - WATER_PER_CRAFT);
            setChanged();
            syncWaterVisual();
        }
    }

    /**
     * Exactly one paint bucket and one redstone must be present, with the third slot empty. Two
     * buckets plus redstone gives nonEmpty 3, and any other item returns false immediately.
     */
    private boolean isIntensePaintRecipe() {
        boolean hasPaintBucket = false;
        boolean hasRedstone = false;
        int nonEmpty = 0;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            nonEmpty++;
            if (slot.getItem() instanceof PaintBucketItem) {
                hasPaintBucket = true;
            } else if (slot.is(Items.REDSTONE)) {
                hasRedstone = true;
            } else {
                return false;
            }
        }
        return hasPaintBucket && hasRedstone && nonEmpty == 2;
    }

    /**
     * Checks water and the shovel first, then tries the recipes in a fixed order: transparent
     * wallpaper, opaque wallpaper, intense paint, plain paint, and finally dyeing a target or
     * mixing dyes. The first recipe that matches decides the result. Each branch also checks that
     * the output slot is empty or already holds the same kind of product in the same colour, with
     * room to grow.
     */
    private boolean canCraft() {
        if (waterLevel <= 0) return false;

        ItemStack shovelStack = items.get(SLOT_SHOVEL);
        if (shovelStack.isEmpty() || !(shovelStack.getItem() instanceof ShovelItem)) return false;

        // Wallpaper: transparent
        if (isTransparentWallpaperRecipe()) {
            // A null result means no dye gave a colour, or the mix count went over the limit.
            DyeData produced = computeOutput();
            if (produced == null) return false;
            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) return true;
            if (!(output.getItem() instanceof WallpaperItem)) return false;
            // Each craft adds four wallpapers, so the stack needs room for all four.
            if (output.getCount() + 4 > output.getMaxStackSize()) return false;
            // Transparent wallpaper only joins an output stack whose DyeData has baseVisible false
            // and the same colour.
            DyeData existing = output.get(ModComponents.DYE_DATA);
            return existing != null && existing.color() == produced.color() && !existing.baseVisible();
        }

        // Wallpaper: opaque
        if (isWallpaperRecipe()) {
            DyeData produced = computeOutput();
            if (produced == null) return false;
            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) return true;
            if (!(output.getItem() instanceof WallpaperItem)) return false;
            // Each craft adds four wallpapers, so the stack needs room for all four.
            if (output.getCount() + 4 > output.getMaxStackSize()) return false;
            DyeData existing = output.get(ModComponents.DYE_DATA);
            // Opaque wallpaper stacks only on wallpaper that also has baseVisible true.
            return existing != null && existing.color() == produced.color() && existing.baseVisible();
        }

        // Takes its colour from the first paint bucket in slot order. A colour of -1 from
        // PaintBucketItem is treated as "no colour" and blocks the craft.
        if (isIntensePaintRecipe()) {
            ItemStack bucketSlot = null;
            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (items.get(i).getItem() instanceof PaintBucketItem) {
                    bucketSlot = items.get(i);
                    break;
                }
            }
            if (bucketSlot == null) return false;
            int color = PaintBucketItem.getColor(bucketSlot);
            if (color == -1) return false;

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) return true;
            if (!(output.getItem() instanceof PaintBucketItem)) return false;
            // One bucket is added per craft, so any count below the maximum leaves enough room.
            if (output.getCount() >= output.getMaxStackSize()) return false;
            if (!PaintBucketItem.isIntense(output)) return false; // don't mix intense into normal
            return PaintBucketItem.getColor(output) == color;
        }
        // Plain paint adds one bucket per craft, so it uses the same room check as intense paint,
        // but the existing output stack must not be intense.
        if (isPaintRecipe()) {
            int color = getPaintColor();
            if (color == -1) return false;

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) return true;
            if (!(output.getItem() instanceof PaintBucketItem)) return false;
            if (output.getCount() >= output.getMaxStackSize()) return false;
            if (PaintBucketItem.isIntense(output)) return false; // don't mix normal into intense

            int existingColor = PaintBucketItem.getColor(output);
            return existingColor == color;
        }

        // Reached only when none of the four named recipes matched. Every filled slot must now be
        // a dye target, a dye or an additive.
        ItemStack target = ItemStack.EMPTY;
        int dyeSlots = 0;
        int additiveSlots = 0;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;

            // At most one dye target is allowed, and it must have a dyed form in DyeableRegistry.
            // A second target or an unregistered one rejects the craft.
            if (isDyeTarget(slot)) {
                if (!target.isEmpty()) return false;
                if (!DyeableRegistry.hasDyedForm(slot.getItem())) return false;
                target = slot;
            } else if (isDye(slot)) {
                dyeSlots++;
            } else if (isAdditive(slot)) {
                additiveSlots++;
            } else {
                return false;
            }
        }

        DyeData produced = computeOutput();
        if (produced == null) return false;

        ItemStack output = items.get(SLOT_OUTPUT);

        // When a target is present, at least one dye is needed. A filled output must be the
        // target's registered output item, have room and carry the same DyeData colour, otherwise
        // crafting waits until the output is taken.
        if (!target.isEmpty()) {
            if (dyeSlots < 1) return false;
            if (!output.isEmpty()) {
                Item expectedOutput = DyeableRegistry.getOutput(target.getItem());
                if (expectedOutput == null) return false;
                if (output.getItem() != expectedOutput) return false;
                if (output.getCount() >= output.getMaxStackSize()) return false;
                DyeData existing = output.get(ModComponents.DYE_DATA);
                if (existing == null || existing.color() != produced.color()) return false;
            }
            return true;
        }

        // Mixing needs two or more dyes, or one dye together with at least one additive. A single
        // red dye alone is refused, while red plus glowstone, or red plus yellow, is accepted.
        if (dyeSlots < 2 && !(dyeSlots == 1 && additiveSlots >= 1)) return false;
        // A produced DyeData that reports itself locked is never made into mixed dye.
        if (produced.isLocked()) return false;

        // Example of the room check: with a maximum of 64, an output of 62 plus red, yellow and
        // glowstone (yield 3) gives 65, which blocks the craft.
        if (!output.isEmpty()) {
            if (!(output.getItem() instanceof MixedDyeItem)) return false;
            // Mixing yields one dye for every filled input slot, so all of them must fit.
            if (output.getCount() + dyeSlots + additiveSlots > output.getMaxStackSize()) return false;
            DyeData existing = output.get(ModComponents.DYE_DATA);
            if (existing == null || existing.color() != produced.color()) return false;
        }
        return true;
    }

    /**
     * Averages the RGB of every coloured slot, then applies the additive offsets in HSB. The mix
     * count it returns adds each mixed dye's own count, plus 1 for each vanilla dye and 1 for each
     * additive.
     */
    private DyeData computeOutput() {
        float redTotal = 0, greenTotal = 0, blueTotal = 0;
        int activeColorSlots = 0;
        int totalMixCount = 0;
        float saturationBoost = 0f;
        float brightnessBoost = 0f;

        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) continue;
            // Dye targets add neither colour nor mix count.
            if (isDyeTarget(slot)) continue; // never feed target items back in

            // A mixed dye counts as one colour slot in the average but adds its stored mix count.
            // A dye made from two dyes therefore weighs the same as a plain dye in colour but adds
            // 2 to the count. A mixed dye without DyeData contributes nothing.
            if (slot.getItem() instanceof MixedDyeItem) {
                DyeData d = slot.get(ModComponents.DYE_DATA);
                if (d != null) {
                    redTotal += (d.color() >> 16) & 0xFF;
                    greenTotal += (d.color() >> 8) & 0xFF;
                    blueTotal += d.color() & 0xFF;
                    activeColorSlots++;
                    totalMixCount += d.mixCount();
                }
            } else if (slot.getItem() instanceof DyeItem) {
                DyeColor color = getDyeColorFromItem(slot);
                if (color != null) {
                    int rgb = dyeColorToRgb(color);
                    redTotal += (rgb >> 16) & 0xFF;
                    greenTotal += (rgb >> 8) & 0xFF;
                    blueTotal += rgb & 0xFF;
                    activeColorSlots++;
                    totalMixCount++;
                }
            } else if (slot.is(Items.GLOWSTONE_DUST)) {
                saturationBoost += GLOWSTONE_SATURATION_BOOST;
                totalMixCount++;
            } else if (slot.is(Items.GUNPOWDER)) {
                saturationBoost += GUNPOWDER_SATURATION_BOOST;
                totalMixCount++;
            } else if (slot.is(Items.GLOW_INK_SAC)) {
                brightnessBoost += GLOW_INK_BRIGHTNESS_BOOST;
                totalMixCount++;
            } else if (slot.is(Items.INK_SAC)) {
                brightnessBoost += INK_BRIGHTNESS_BOOST;
                totalMixCount++;
            }
        }

        // There is no result without at least one colour source, or when the summed mix count goes
        // over DyeData.MAX_MIX_COUNT.
        if (activeColorSlots == 0) return null;
        if (totalMixCount > DyeData.MAX_MIX_COUNT) return null;

        // Example: red 0xB02E26 and yellow 0xFED83D give R (176+254)/2 = 215, G (46+216)/2 = 131
        // and B (38+61)/2 = 49.5, which rounds to 50, so the blend is 0xD78332.
        int blendedR = Math.round(redTotal / activeColorSlots);
        int blendedG = Math.round(greenTotal / activeColorSlots);
        int blendedB = Math.round(blueTotal / activeColorSlots);

        // The HSB round trip is skipped when both offsets are zero, so a mix without additives
        // keeps its averaged RGB untouched.
        if (saturationBoost != 0 || brightnessBoost != 0) {
            // Saturation and brightness are fractions from 0 to 1. After the offsets they are
            // clamped back into that range, so a fully saturated colour plus glowstone stays at 1.
            float[] hsb = Color.RGBtoHSB(blendedR, blendedG, blendedB, null);
            hsb[1] = Mth.clamp(hsb[1] + saturationBoost, 0f, 1f);
            hsb[2] = Mth.clamp(hsb[2] + brightnessBoost, 0f, 1f);
            int boosted = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
            blendedR = (boosted >> 16) & 0xFF;
            blendedG = (boosted >> 8) & 0xFF;
            blendedB = boosted & 0xFF;
        }

        // Packed as 24-bit RGB without alpha. Alpha is added only when the colour is cached for
        // display.
        int blended = (blendedR << 16) | (blendedG << 8) | blendedB;
        return new DyeData(blended, totalMixCount, true);
    }

    /**
     * Performs the recipe that canCraft accepted on the same tick. Each recipe test is repeated
     * here, and each branch consumes one item from every filled ingredient slot before it adds to
     * the output.
     */
    private void craft() {
        if (isIntensePaintRecipe()) {
            // Find the paint bucket and get its color
            ItemStack bucketSlot = null;
            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (items.get(i).getItem() instanceof PaintBucketItem) {
                    bucketSlot = items.get(i);
                    break;
                }
            }
            if (bucketSlot == null) return;

            int color = PaintBucketItem.getColor(bucketSlot);

            // Uses up one paint bucket and one redstone, since those are the only two filled slots
            // this recipe allows.
            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (!items.get(i).isEmpty()) items.get(i).shrink(1);
            }

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) {
                // The first craft creates an intense bucket in the source bucket's colour. Later
                // crafts just grow the stack, because canCraft has already matched colour and
                // intensity.
                items.set(SLOT_OUTPUT, PaintBucketItem.createIntense(color));
            } else {
                output.grow(1);
            }
            setChanged();
            return;
        }

        // Consumes one dye, one clay ball and one empty bucket to produce one paint bucket in that
        // dye's colour.
        if (isPaintRecipe()) {
            int color = getPaintColor();
            if (color == -1) return;

            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (!items.get(i).isEmpty()) items.get(i).shrink(1);
            }

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) {
                items.set(SLOT_OUTPUT, PaintBucketItem.create(color));
            } else {
                output.grow(1);
            }
            setChanged();
            refreshVisualColor();
            syncWaterColorFromOutput();
            return;
        }

        // Transparent wallpaper: paper + glass + dye → 4 wallpaper items with baseVisible=false
        if (isTransparentWallpaperRecipe()) {
            DyeData dyeData = computeOutput();
            if (dyeData == null) return;
            // The shared colour computation is reused, and the result is then marked baseVisible
            // false, which is the flag that canCraft's transparent branch matches against.
            dyeData = dyeData.withBaseVisible(false);

            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (!items.get(i).isEmpty()) items.get(i).shrink(1);
            }

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) {
                ItemStack result = WallpaperItem.create(dyeData);
                result.setCount(4);
                items.set(SLOT_OUTPUT, result);
            } else {
                output.grow(4);
            }
            setChanged();
            refreshVisualColor();
            syncWaterColorFromOutput();
            return;
        }

        // Wallpaper: paper + dyes → 4 wallpaper items with tint baked in
        if (isWallpaperRecipe()) {
            // The tint comes from computeOutput, so it averages every dye and applies any
            // additive, rather than taking only the first dye.
            DyeData dyeData = computeOutput();
            if (dyeData == null) return;

            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (!items.get(i).isEmpty()) items.get(i).shrink(1);
            }

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) {
                ItemStack result = WallpaperItem.create(dyeData);
                result.setCount(4);
                items.set(SLOT_OUTPUT, result);
            } else {
                output.grow(4);
            }
            setChanged();
            refreshVisualColor();
            syncWaterColorFromOutput();
            return;
        }

        // Finds the first slot holding a dye target. canCraft has already ensured there is no more
        // than one.
        int targetSlotIndex = -1;
        for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
            if (isDyeTarget(items.get(i))) { targetSlotIndex = i; break; }
        }

        DyeData result = computeOutput();
        if (result == null) return;

        if (targetSlotIndex != -1) {
            ItemStack targetStack = items.get(targetSlotIndex);
            Item outputItem = DyeableRegistry.getOutput(targetStack.getItem());
            if (outputItem == null) return;

            ItemStack newDyed;
            // When the target is already the registered output item, as when re-dyeing, it is
            // copied so its other data components carry over. The copy is cut to a count of 1,
            // because the source stack may hold more.
            if (targetStack.getItem() == outputItem) {
                newDyed = targetStack.copy();
                newDyed.setCount(1); // ← reset to 1 before setting components
            } else {
                newDyed = new ItemStack(outputItem);
                // Copy container contents if present
                ItemContainerContents contents = targetStack.get(DataComponents.CONTAINER);
                // Only the container contents are carried from a different input item to the new
                // output item; other components of the original are not copied.
                if (contents != null) {
                    newDyed.set(DataComponents.CONTAINER, contents);
                }
            }

            newDyed.set(ModComponents.DYE_DATA, result);
            // The colour is also stored in the colours list of CustomModelData, the fourth of its
            // four lists, where item model tints can read it.
            newDyed.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                    List.of(), List.of(), List.of(), List.of(result.color())
            ));

            // Consume extra dyes from dye slots
            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                // Spends one of every other filled slot, dyes and additives alike, before
                // shrinking the target itself. newDyed was built earlier, so shrinking the target
                // does not change it.
                if (i != targetSlotIndex && !items.get(i).isEmpty()) {
                    items.get(i).shrink(1);
                }
            }
            targetStack.shrink(1);

            ItemStack output = items.get(SLOT_OUTPUT);
            if (output.isEmpty()) {
                items.set(SLOT_OUTPUT, newDyed);
            } else if (output.getItem() == outputItem && output.getCount() < output.getMaxStackSize()) {
                // canCraft has already required the same item, room in the stack and the same
                // colour, so an occupied output normally just grows by one here.
                DyeData existing = output.get(ModComponents.DYE_DATA);
                if (existing != null && existing.color() == result.color()) {
                    output.grow(1);
                } else {
                    items.set(SLOT_OUTPUT, newDyed);
                }
            }

        } else {
            // Fallback to regular mixed dye (no dyeable target)
            ItemStack output = items.get(SLOT_OUTPUT);

            // Yield equals the number of filled ingredient slots. For example, red, yellow and
            // glowstone give three mixed dyes while consuming one of each.
            int yield = 0;
            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                ItemStack slot = items.get(i);
                if (!slot.isEmpty() && !isDyeTarget(slot)) yield++;
            }

            for (int i = SLOT_DYE_1; i <= SLOT_DYE_3; i++) {
                if (!items.get(i).isEmpty()) items.get(i).shrink(1);
            }

            if (output.isEmpty()) {
                ItemStack newStack = new ItemStack(ModItems.MIXED_DYE, yield);
                newStack.set(ModComponents.DYE_DATA, result);
                newStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                        List.of(), List.of(), List.of(), List.of(result.color())
                ));
                items.set(SLOT_OUTPUT, newStack);
            } else {
                output.grow(yield);
                // The existing stack's DyeData is replaced with the new result. The colour is the
                // same, but the mix count is taken from this craft.
                output.set(ModComponents.DYE_DATA, result);
                output.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                        List.of(), List.of(), List.of(), List.of(result.color())
                ));
            }
        }

        setChanged();
        refreshVisualColor();
        syncWaterColorFromOutput();
    }

    /**
     * Unbreaking works as a 1-in-(level+1) chance of taking damage. At level 3, nextInt(4) must
     * return 0, so only one craft in four costs durability. Items that cannot be damaged are
     * skipped entirely.
     */
    private void damageShovel(Level level) {
        ItemStack shovel = items.get(SLOT_SHOVEL);
        if (!shovel.isDamageableItem()) return;

        Holder<Enchantment> unbreaking =
                level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.UNBREAKING);

        int unbreakingLevel = EnchantmentHelper.getItemEnchantmentLevel(unbreaking, shovel);
        if (unbreakingLevel > 0 && level.getRandom().nextInt(unbreakingLevel + 1) != 0) {
            return;
        }

        shovel.setDamageValue(shovel.getDamageValue() + 1);

        // When durability runs out, the slot is simply emptied; no break event is triggered here.
        if (shovel.getDamageValue() >= shovel.getMaxDamage()) {
            items.set(SLOT_SHOVEL, ItemStack.EMPTY);
        }
    }

    /**
     * Material table lookup, then Efficiency divides the tick count by 1 + 0.2 per level, with a
     * floor of 2. For example, diamond (12) with Efficiency V gives 12 / 2.0 = 6 ticks, and wood
     * with Efficiency II gives round(48 / 1.4) = 34.
     */
    private int getSpeedFromShovel(Level level) {
        ItemStack shovel = items.get(SLOT_SHOVEL);
        // Any non-shovel item, and any unlisted shovel further down, falls back to the iron speed.
        if (!(shovel.getItem() instanceof ShovelItem)) return SPEED_IRON;

        int base;

        if (shovel.getItem() == Items.WOODEN_SHOVEL) base = SPEED_WOOD;
        else if (shovel.getItem() == Items.STONE_SHOVEL) base = SPEED_STONE;
        else if (shovel.getItem() == Items.COPPER_SHOVEL) base = SPEED_COPPER;
        else if (shovel.getItem() == Items.IRON_SHOVEL) base = SPEED_IRON;
        else if (shovel.getItem() == Items.GOLDEN_SHOVEL) base = SPEED_GOLD;
        else if (shovel.getItem() == Items.DIAMOND_SHOVEL) base = SPEED_DIAMOND;
        else if (shovel.getItem() == Items.NETHERITE_SHOVEL) base = SPEED_NETHERITE;
        else base = SPEED_IRON;

        Holder<Enchantment> efficiency =
                level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.EFFICIENCY);

        int efficiencyLevel = EnchantmentHelper.getItemEnchantmentLevel(efficiency, shovel);

        float multiplier = 1f + (0.20f * efficiencyLevel);
        return Math.max(2, Math.round(base / multiplier));
    }

    /**
     * Returns null when the stack has no DYE component. Every caller then skips that slot as
     * giving no colour.
     */
    private DyeColor getDyeColorFromItem(ItemStack stack) {
        return stack.get(DataComponents.DYE);
    }

    /**
     * RGB values used for averaging. The switch covers every DyeColor constant, so the switch
     * expression needs no default branch.
     */
    private int dyeColorToRgb(DyeColor color) {
        return switch (color) {
            case WHITE      -> 0xF9FFFE;
            case ORANGE     -> 0xF9801D;
            case MAGENTA    -> 0xC74EBD;
            case LIGHT_BLUE -> 0x3AB3DA;
            case YELLOW     -> 0xFED83D;
            case LIME       -> 0x80C71F;
            case PINK       -> 0xF38BAA;
            case GRAY       -> 0x474F52;
            case LIGHT_GRAY -> 0x9D9D97;
            case CYAN       -> 0x169C9C;
            case PURPLE     -> 0x8932B8;
            case BLUE       -> 0x3C44AA;
            case BROWN      -> 0x835432;
            case GREEN      -> 0x5E7C16;
            case RED        -> 0xB02E26;
            case BLACK      -> 0x1D1D21;
        };
    }

    // Container interface implementation (simple passthroughs)
    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        // The vat counts as empty only when all five slots, shovel and output included, are empty.
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // ContainerHelper splits off up to the requested amount. The colour is refreshed after any
        // successful removal. The shovel and output slots are what the renderer shows, so taking
        // from them also triggers a client update.
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        if (!result.isEmpty()) {
            setChanged();
            refreshVisualColor();
            syncWaterColorFromOutput();
            if (level != null && !level.isClientSide()) {
                if (slot == SLOT_SHOVEL || slot == SLOT_OUTPUT)
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
            }
        }
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack out of the slot, with the same colour refresh and client update as
        // removeItem.
        ItemStack result = ContainerHelper.takeItem(items, slot);
        if (!result.isEmpty()) {
            setChanged();
            refreshVisualColor();
            syncWaterColorFromOutput();
            if (level != null && !level.isClientSide()) {
                if (slot == SLOT_SHOVEL || slot == SLOT_OUTPUT)
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
            }
        }
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack without checking canPlaceItem; placement rules are enforced only by
        // whoever calls that check.
        items.set(slot, stack);
        setChanged();
        refreshVisualColor();
        if (level != null && !level.isClientSide()) {
            // The water colour depends only on the output slot, so only that slot triggers the
            // change-only sync here.
            if (slot == SLOT_OUTPUT) syncWaterColorFromOutput();
            if (slot == SLOT_SHOVEL || slot == SLOT_OUTPUT)
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Returns true for every player at any distance, so this check never closes the menu.
        return true;
    }

    @Override
    public void clearContent() {
        // With the output now empty, the following sync resets the water colour to the default.
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
        setChanged();
        syncWaterColorFromOutput();
    }

    // Serialization
    @Override
    protected void saveAdditional(ValueOutput output) {
        // Writes the items, then the water level, progress, progress limit and cached colour under
        // the keys that loadAdditional reads back.
        super.saveAdditional(output);

        // Save items list
        ContainerHelper.saveAllItems(output, items);

        // Save ints
        output.putInt("WaterLevel", waterLevel);
        output.putInt("Progress", progress);
        output.putInt("MaxProgress", maxProgress);

        // Save water color cache
        output.putInt("WaterColor", waterColorCache);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // ContainerHelper.loadAllItems fills only the slots listed in the saved data, so every
        // slot is cleared first to keep slots missing from the save from holding stale stacks.
        super.loadAdditional(input);

        // Ensure safe clearing before loading to avoid mixing states
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.EMPTY);
        }

        // Load items list
        ContainerHelper.loadAllItems(input, items);

        // Load ints with defaults
        waterLevel = input.getIntOr("WaterLevel", 0);
        progress = input.getIntOr("Progress", 0);
        // Each default matches the field's initial value, so data saved before a key existed loads
        // as a fresh vat.
        maxProgress = input.getIntOr("MaxProgress", SPEED_IRON);

        // Load water color cache
        waterColorCache = input.getIntOr("WaterColor", 0xFF3A9FD5);
    }

    @Override
    public Component getDisplayName() {
        // Title shown on the menu screen, resolved from the dye vat's translation key.
        return Component.translatable("block.dyeable.dye_vat");
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inv, Player player) {
        // The menu gets this block entity as its container and the live data object, so slot edits
        // and progress values in the menu act directly on this vat's state.
        return new DyeVatMenu(syncId, inv, this, data);
    }
}

/*
 * Extends the loom so it can produce dyed banners from mixed dyes, or from banners that already
 * carry mod data. The slotsChanged hook runs first and stops vanilla processing when a dyed banner
 * already holds the maximum number of layers, leaving the result slot empty. The setupResultSlot
 * hook then builds the output itself. That output is a dyed banner stack whose base color comes
 * from the input and whose layer list copies the input's layers. Its last layer is the chosen
 * pattern in the dye's color. Plain banners with plain dyes are left to vanilla.
 */
package com.cyritia.dyeablemod.mixin;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.MixedDyeItem;
import com.cyritia.dyeablemod.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoomMenu.class)

public abstract class LoomMenuMixin {

    @Shadow

    private Slot bannerSlot;

    @Shadow

    private Slot dyeSlot;

    @Shadow

    private Slot resultSlot;

    @Inject(method = "slotsChanged", at = @At("HEAD"), cancellable = true)

    private void dyeable$slotsChanged(Container container, CallbackInfo ci) {

        ItemStack bannerStack = this.bannerSlot.getItem();

        ItemStack dyeStack = this.dyeSlot.getItem();

        // Only dyed banners are capped here, and any other item leaves vanilla slot handling
        // untouched.
        if (!bannerStack.is(ModBlocks.DYED_BANNER.asItem())) {

            return;

        }

        if (!bannerStack.isEmpty() && !dyeStack.isEmpty()) {

            List<DyedBannerBlockEntity.PatternLayer> existing = bannerStack.getOrDefault(ModComponents.BANNER_LAYERS, List.of());

            // With MAX_LAYERS reached, the output is cleared and the change is broadcast before
            // vanilla is cancelled, so no further pattern can be added. A banner with fewer layers
            // falls through to vanilla.
            if (existing.size() >= DyedBannerBlockEntity.MAX_LAYERS) {

                this.resultSlot.set(ItemStack.EMPTY);

                ((LoomMenu)(Object)this).broadcastChanges();

                ci.cancel();

            }

        }

    }

    @Inject(method = "setupResultSlot", at = @At("TAIL"), cancellable = true)

    private void dyeable$setupResultSlot(Holder<BannerPattern> pattern, CallbackInfo ci) {

        ItemStack bannerStack = this.bannerSlot.getItem();

        ItemStack dyeStack = this.dyeSlot.getItem();

        boolean hasMixedDye = dyeStack.getItem() instanceof MixedDyeItem;

        boolean hasDyedBanner = bannerStack.is(ModBlocks.DYED_BANNER.asItem());

        // Vanilla's result stands when the dye is not a mixed dye and the banner is not a dyed
        // banner.
        if (!hasMixedDye && !hasDyedBanner) {

            return;

        }

        if (!bannerStack.isEmpty() && !dyeStack.isEmpty()) {

            ci.cancel(); // skip vanilla handler

            int patternColor;

            if (hasMixedDye) {

                DyeData data = dyeStack.get(ModComponents.DYE_DATA);

                // A mixed dye with no DYE_DATA falls back to white, 0xFFFFFF.
                patternColor = data != null ? data.color() : 0xFFFFFF;

            } else {

                DyeColor dyeColor = dyeStack.get(DataComponents.DYE);

                // If the dye item lacks the DYE component, the output is emptied instead of built.
                if (dyeColor == null) {

                    this.resultSlot.set(ItemStack.EMPTY);

                    return;

                }

                // The mask keeps only the low 24 bits, the same RGB format used for mixed dye
                // colors.
                patternColor = dyeColor.getTextureDiffuseColor() & 0xFFFFFF;

            }

            // Build result; start from existing data or banner base

            ItemStack result = new ItemStack(ModItems.DYED_BANNER);

            // A dyed banner passes its DyeData on unchanged, and one without it yields a result
            // with no base color data.
            if (hasDyedBanner) {

                DyeData existingBase = bannerStack.get(ModComponents.DYE_DATA);

                if (existingBase != null) {

                    result.set(ModComponents.DYE_DATA, existingBase);

                }

            } else {

                // The code relies on the banner slot holding a BannerItem whenever it is not a
                // dyed banner. That item's DyeColor becomes the base color.
                BannerItem bannerItem = (BannerItem) bannerStack.getItem();

                int baseColor = bannerItem.getColor().getTextureDiffuseColor() & 0xFFFFFF;

                result.set(ModComponents.DYE_DATA, new DyeData(baseColor, 0, true));

            }

            // Copy existing layers

            List<DyedBannerBlockEntity.PatternLayer> layers = new ArrayList<>(

                    bannerStack.getOrDefault(ModComponents.BANNER_LAYERS, List.of()));

            // If source was a vanilla banner, copy its patterns so they aren't lost

            if (!hasDyedBanner) {

                // Vanilla layers are appended before the new pattern so their order is kept. For
                // example, a banner with two patterns plus a new one gives three layers, with the
                // new one last.
                BannerPatternLayers vanillaPatterns = bannerStack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);

                for (BannerPatternLayers.Layer layer : vanillaPatterns.layers()) {

                    int c = layer.color().getTextureDiffuseColor() & 0xFFFFFF;

                    layers.add(new DyedBannerBlockEntity.PatternLayer(layer.pattern(), c));

                }

            }

            layers.add(new DyedBannerBlockEntity.PatternLayer(pattern, patternColor));

            // Stored as an immutable copy, so later edits to the working list cannot reach the
            // component.
            result.set(ModComponents.BANNER_LAYERS, List.copyOf(layers));

            // The slot is set only when the stack differs, so an identical result is not set
            // again.
            if (!ItemStack.matches(result, this.resultSlot.getItem())) {

                this.resultSlot.set(result);

            }

        } else {

            // If either input slot is empty, the output is cleared and vanilla does not run.
            this.resultSlot.set(ItemStack.EMPTY);

            ci.cancel();

        }

    }

}

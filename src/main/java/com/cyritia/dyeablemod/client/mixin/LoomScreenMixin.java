/*
 * Lets the loom preview a dyed banner result with its own RGB colours. The redirect builds an
 * array holding the base colour and then one colour per layer, and parks it in
 * DyedBannerPreviewContext.PENDING. It then draws with white layers and the nearest vanilla dye as
 * the base, and the GUI banner mixins replace those tints from the array. After each container
 * change, the max-pattern and pattern-list flags are recomputed from the dyed banner's own layer
 * list.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.client.util.DyedBannerPreviewContext;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.DyedBannerItem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoomScreen.class)
public class LoomScreenMixin {
	@Inject(method = "extractBackground", at = @At("HEAD"))
	private void dyeable$debugExtract(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		LoomScreenAccessor acc = (LoomScreenAccessor) this;
		acc.dyeable$getDisplayPatterns();
		acc.dyeable$getHasMaxPatterns();
	}

	@Redirect(
		method = "extractBackground",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;bannerPattern(Lnet/minecraft/client/model/object/banner/BannerFlagModel;Lnet/minecraft/world/item/DyeColor;Lnet/minecraft/world/level/block/entity/BannerPatternLayers;IIII)V"
		)
	)
	private void dyeable$overrideBannerPreview(GuiGraphicsExtractor guiGraphics, BannerFlagModel flag,
		DyeColor baseColor, BannerPatternLayers vanillaLayers, int x0, int y0, int x1, int y1) {

		LoomMenu menu = ((LoomScreen)(Object) this).getMenu();
		ItemStack result = menu.getResultSlot().getItem();

		// Results that are not dyed banners fall through to the original call with its arguments
		// unchanged.
		if (!(result.getItem() instanceof DyedBannerItem)) {
			guiGraphics.bannerPattern(flag, baseColor, vanillaLayers, x0, y0, x1, y1);
			return;
		}

		List<DyedBannerBlockEntity.PatternLayer> playerLayers =
			result.getOrDefault(ModComponents.BANNER_LAYERS, List.of());
		DyeData baseData = result.get(ModComponents.DYE_DATA);

		// Index 0 holds the base colour and index i+1 holds layer i's colour. With no DyeData the
		// base is white 0xFFFFFF, and with no layers the array has length 1.
		int[] rgbColors = new int[1 + playerLayers.size()];
		rgbColors[0] = baseData != null ? baseData.color() : 0xFF_FFFF;
		for (int i = 0; i < playerLayers.size(); i++) {
			rgbColors[i + 1] = playerLayers.get(i).color();
		}

		BannerPatternLayers.Builder builder = new BannerPatternLayers.Builder();
		for (DyedBannerBlockEntity.PatternLayer layer : playerLayers) {
			// Vanilla only supplies the pattern shapes here, so the dye passed for each layer is a
			// placeholder.
			builder.add(layer.pattern(), DyeColor.WHITE);
		}

		// PENDING must be set right before bannerPattern, because GuiGraphicsExtractorMixin reads
		// and clears it when that call returns.
		DyedBannerPreviewContext.PENDING.set(rgbColors);
		guiGraphics.bannerPattern(flag, closestDyeColor(rgbColors[0]), builder.build(), x0, y0, x1, y1);
	}

	/**
	 * Picks the vanilla dye with the smallest squared RGB distance. The WHITE start is replaced on
	 * the first iteration, and ties keep the dye that comes earlier in DyeColor.values().
	 */
	private static DyeColor closestDyeColor(int rgb) {
		int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
		DyeColor best = DyeColor.WHITE;
		int bestDist = Integer.MAX_VALUE;
		for (DyeColor c : DyeColor.values()) {
			int cr = (c.getTextureDiffuseColor() >> 16) & 0xFF;
			int cg = (c.getTextureDiffuseColor() >> 8) & 0xFF;
			int cb = c.getTextureDiffuseColor() & 0xFF;
			int dist = (r - cr) * (r - cr) + (g - cg) * (g - cg) + (b - cb) * (b - cb);
			if (dist < bestDist) { bestDist = dist; best = c; }
		}
		return best;
	}

	/**
	 * Runs after vanilla's containerChanged so these values replace what vanilla set, and only
	 * when banner and dye slots are filled and the result is a dyed banner.
	 */
	@Inject(method = "containerChanged", at = @At("TAIL"))
	private void dyeable$fixDisplayPatterns(CallbackInfo ci) {
		LoomMenu menu = ((LoomScreen)(Object) this).getMenu();
		ItemStack result = menu.getResultSlot().getItem();
		ItemStack banner = menu.getBannerSlot().getItem();
		ItemStack dye = menu.getDyeSlot().getItem();

		if (!banner.isEmpty() && !dye.isEmpty() && result.getItem() instanceof DyedBannerItem) {
			List<DyedBannerBlockEntity.PatternLayer> layers =
				result.getOrDefault(ModComponents.BANNER_LAYERS, List.of());
			// At MAX_LAYERS or more layers the pattern list is hidden; below that it shows only if
			// the menu offers selectable patterns.
			boolean atMax = layers.size() >= DyedBannerBlockEntity.MAX_LAYERS;
			LoomScreenAccessor acc = (LoomScreenAccessor)(Object) this;
			acc.dyeable$setHasMaxPatterns(atMax);
			acc.dyeable$setDisplayPatterns(!atMax && !menu.getSelectablePatterns().isEmpty());
		}
	}
}

package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.client.util.DyedBannerPreviewContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the pending RGB colors from {@link DyedBannerPreviewContext#PENDING}
 * after LoomScreen's redirect sets them, keyed by the pixel-coordinate viewport
 * that appears in the resulting {@code GuiBannerResultRenderState}.
 *
 * This bridges the gap between the Mixin redirect (which sets the ThreadLocal)
 * and {@link GuiBannerResultRendererMixin#dyeable$renderToTexture} (which only
 * receives the render-state record, not the original method arguments).
 */
@Mixin(GuiGraphicsExtractor.class)
public class GuiGraphicsExtractorMixin {

    /**
     * Runs at RETURN, after the render state has been built from these same coordinates.
     */
    @Inject(
        method = "bannerPattern",
        at = @At("RETURN")
    )
    private void dyeable$captureBannerState(BannerFlagModel flag, DyeColor baseColor,
        BannerPatternLayers patterns, int x0, int y0, int x1, int y1, CallbackInfo ci) {

        // PENDING was set by LoomScreenMixin's @Redirect just before bannerPattern()
        // was called. Pull it, clear the ThreadLocal, and store it keyed by
        // the exact pixel coordinates that went into GuiBannerResultRenderState.
        int[] rgbColors = DyedBannerPreviewContext.PENDING.get();
        // Cleared at once so a later bannerPattern call that did not go through the redirect
        // cannot pick up these colours.
        DyedBannerPreviewContext.PENDING.remove();

        // Pack into a single long key — must match GuiBannerResultRenderState.x0()/y0()/x1()/y1()
        long key = ((long) x0 << 48) | ((long) y0 << 32) | ((long) x1 << 16) | y1;

        // If two previews use the same coordinates before rendering, the later put replaces the
        // earlier entry.
        DyedBannerPreviewContext.RGB_BY_COORDS.put(key, rgbColors);
    }
}

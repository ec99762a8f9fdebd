package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.client.util.DyedBannerPreviewContext;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.GuiBannerResultRenderer;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.gui.pip.GuiBannerResultRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the loom GUI's banner-pattern preview renderer to display
 * dyed banners with their custom RGB colors.
 *
 * Cancels vanilla rendering and replays the `submitModel` calls with
 * caller-supplied ARGB tints.
 */
@Mixin(GuiBannerResultRenderer.class)
public class GuiBannerResultRendererMixin {

    @Shadow private SpriteGetter sprites;

    /**
     * HEAD and cancellable so the whole preview can be replaced when custom colours exist. The key
     * packs four 16-bit coordinates, e.g. (10,20,30,40) gives 0x000A0014001E0028, and must match
     * GuiGraphicsExtractorMixin's packing exactly.
     */
    @Inject(method = "renderToTexture", at = @At("HEAD"), cancellable = true)
    private void dyeable$renderToTexture(GuiBannerResultRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CallbackInfo ci) {
        // Look up custom colors using the viewport coordinates as the key,
        // captured by GuiGraphicsExtractorMixin from GuiBannerResultRenderState.
        long key = ((long) renderState.x0() << 48) | ((long) renderState.y0() << 32)
                 | ((long) renderState.x1() << 16) | renderState.y1();

        // Remove (not just get) so stale entries don't accumulate.
        int[] rgbColors = DyedBannerPreviewContext.RGB_BY_COORDS.remove(key);

        // Null means no dyed banner preview was recorded for this viewport.
        if (rgbColors == null) {
            return; // no custom colors — let vanilla render normally
        }

        // We have custom colors — cancel vanilla and replay with ours.
        ci.cancel();

        // Lighting and the 0.25 offset are set here because cancelling skips the vanilla body.
        Minecraft.getInstance().gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_FLAT);
        poseStack.translate(0.0F, 0.25F, 0.0F);

        // Pass 1: base (wool)
        submitNodeCollector.submitModel(renderState.flag(), 0.0F, poseStack, LightCoordsUtil.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, -1, Sheets.BANNER_BASE, getSprites(), 0, null);

        // Pass 2: base pattern tinted with the base color
        final SpriteId baseSprite = Sheets.BANNER_PATTERN_BASE;
        // rgbColors[0] is the base colour. FULL_BRIGHT packed light is used on every
        // pass.
        submitNodeCollector.submitModel(renderState.flag(), 0.0F, poseStack, baseSprite.renderType(RenderTypes::bannerPattern), LightCoordsUtil.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, toARGB(rgbColors[0]), getSprites().get(baseSprite), 0, null);

        // Pass 3: each custom pattern layer
        List<BannerPatternLayers.Layer> layers = renderState.resultBannerPatterns().layers();
        // At most 6 layers are drawn, the same cap LoomScreenMixin uses for hasMaxPatterns.
        for (int i = 0; i < Math.min(layers.size(), DyedBannerBlockEntity.MAX_LAYERS); i++) {
            BannerPatternLayers.Layer layer = layers.get(i);
            SpriteId sprite = Sheets.getBannerSprite(layer.pattern());
            // Layers without a supplied colour fall back to their dye's diffuse colour, so a short
            // array is never indexed out of bounds.
            int color = (i + 1) < rgbColors.length ? rgbColors[i + 1] : layer.color().getTextureDiffuseColor();
            submitNodeCollector.submitModel(renderState.flag(), 0.0F, poseStack, sprite.renderType(RenderTypes::bannerPattern), LightCoordsUtil.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, toARGB(color), getSprites().get(sprite), 0, null);
        }
    }

    private SpriteGetter getSprites() {
        return this.sprites;
    }

    /** Converts a raw RGB int to ARGB with full alpha. */
    private static int toARGB(int rgb) {
        // Any alpha bits in the input are discarded, e.g. 0x12345678 becomes 0xFF345678.
        return 0xFF000000 | (rgb & 0x00_FFFFFF);
    }
}

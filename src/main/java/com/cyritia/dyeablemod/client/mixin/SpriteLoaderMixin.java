/*
 * Replaces the sprite list handed to SpriteLoader's stitch method with a larger list: the original
 * sprites in their order, followed by a greyscale copy of each sprite whose copy could be built.
 * Each copy is made by reading the source pixels from the private originalImage field by
 * reflection, scanning them twice (once for the peak luminance, once to write scaled pixels), and
 * naming the result after the source with a "_dyeable_grey" suffix in the same namespace. A sprite
 * whose copy throws is simply left without a copy, so the list can be shorter than twice the
 * input.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Injects a greyscale copy of every sprite into the atlas stitcher's input list,
 * before stitching happens. Each copy keeps the original alpha and has its
 * luminance normalized so the brightest opaque pixel becomes 255.
 */
@Mixin(targets = "net.minecraft.client.renderer.texture.SpriteLoader", remap = false)
public abstract class SpriteLoaderMixin {

    /**
     * HEAD with argsOnly swaps the list argument before stitch's body reads it, so the stitcher
     * only ever sees the enlarged list.
     */
    @ModifyVariable(method = "stitch", at = @At("HEAD"), argsOnly = true)
    private List<SpriteContents> injectGreyscaleSprites(
            List<SpriteContents> sprites) {
        // Capacity is doubled because each original yields at most one copy; originals go first so
        // their order is unchanged.
        List<SpriteContents> result = new ArrayList<>(sprites.size() * 2);
        result.addAll(sprites);

        for (SpriteContents original : sprites) {
            SpriteContents grey = dyeable$makeGreyscaleCopy(original);
            if (grey != null) result.add(grey);
        }
        // The difference in sizes counts only the copies that were actually built.
        System.out.println("Injected " + (result.size() - sprites.size()) + " greyscale sprites out of " + sprites.size() + " originals");
        return result;
    }

    private static SpriteContents dyeable$makeGreyscaleCopy(
            SpriteContents original) {
        try {
            // Any reflection or image failure falls to the catch below and drops only this
            // sprite's copy.
            Field f = SpriteContents.class.getDeclaredField("originalImage");
            f.setAccessible(true);
            NativeImage src = (NativeImage) f.get(original);
            int w = original.width(), h = original.height();
            NativeImage grey = new NativeImage(
                    NativeImage.Format.RGBA, w, h, false);

            // Find max luminance for 255-normalization
            float maxLum = 0;
            // Only pixels with nonzero alpha count, so colors hidden under fully transparent
            // pixels cannot raise the peak.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = src.getPixel(x, y);
                    int a = (argb >> 24) & 0xFF;
                    if (a == 0) continue;
                    int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                    // Weighted luminance: pure white gives 255, pure red gives about 76.2.
                    float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                    if (lum > maxLum) maxLum = lum;
                }
            }
            // If the brightest opaque luminance is 127.5, scale is 2 and a pixel at 63.75 becomes
            // 128. A fully transparent or all-black sprite leaves maxLum at 0, and scale 1 keeps
            // its values.
            float scale = maxLum > 0 ? 255f / maxLum : 1f;

            // This pass covers every pixel, including transparent ones, which keep alpha 0.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = src.getPixel(x, y);
                    int a = (argb >> 24) & 0xFF;
                    int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                    float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                    // Transparent pixels skipped in the first pass can exceed the peak, e.g.
                    // transparent white with scale 2 gives 510, which is clamped to 255.
                    int lumScaled = Math.min(255, Math.round(lum * scale));
                    // The three color bytes are equal, so the byte order of the source format does
                    // not matter here; only alpha is carried over.
                    int outPixel = (a << 24) | (lumScaled << 16) | (lumScaled << 8) | lumScaled;
                    grey.setPixel(x, y, outPixel);
                }
            }

            Identifier greyId = dyeable$greyscaleId(original.name());
            // The copy is registered with a single frame the size of the whole width and height.
            return new SpriteContents(
                    greyId, new FrameSize(w, h), grey);
        } catch (Exception e) {
            // Null tells the caller to skip this sprite.
            return null;
        }
    }

    /**
     * For example, minecraft:block/stone becomes minecraft:block/stone_dyeable_grey.
     */
    private static Identifier dyeable$greyscaleId(Identifier original) {
        return Identifier.fromNamespaceAndPath(
                original.getNamespace(), original.getPath() + "_dyeable_grey");
    }
}

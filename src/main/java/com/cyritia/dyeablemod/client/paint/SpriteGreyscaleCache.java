package com.cyritia.dyeablemod.client.paint;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * Caches per-pixel [saturation, brightness] values of each sprite's original image.
 */
public class SpriteGreyscaleCache {

    /** Per-sprite table of [saturation, brightness] per pixel (null for transparent pixels), plus dims. */
    private static final ConcurrentHashMap<Identifier, float[][]> hsbCache = new ConcurrentHashMap<>();
    /**
     * Filled inside buildTable, so it is only valid after the computeIfAbsent call for the same
     * id.
     */
    private static final ConcurrentHashMap<Identifier, int[]> dimsCache = new ConcurrentHashMap<>();

    /** Get [saturation, brightness] for a sprite at pixel coordinates, clamped to the sprite bounds.
     *  Returns null if the table could not be built or the pixel is transparent. */
    public static float[] getPixelSatBright(TextureAtlasSprite sprite, int px, int py) {
        Identifier id = sprite.contents().name();
        // If buildTable returns null, no mapping is stored, so every later call tries to build the
        // table again.
        float[][] table = hsbCache.computeIfAbsent(id, k -> buildTable(sprite));
        // Read after the table lookup because buildTable is what writes this entry.
        int[] dims = dimsCache.get(id);
        if (table == null || dims == null) return null;
        int w = dims[0], h = dims[1];
        // Clamp to sprite bounds
        if (px < 0) px = 0; if (px >= w) px = w - 1;
        if (py < 0) py = 0; if (py >= h) py = h - 1;
        // The table is row-major with index y * w + x.
        return table[py * w + px];
    }

    private static float[][] buildTable(TextureAtlasSprite sprite) {
        try {
            var contents = sprite.contents();
            var f = contents.getClass().getDeclaredField("originalImage");
            f.setAccessible(true);
            var img = (NativeImage) f.get(contents);
            int w = contents.width(), h = contents.height();
            // Dimensions are stored before the loop runs. If the loop throws, this entry stays,
            // but the table is null, so lookups still return null.
            dimsCache.put(contents.name(), new int[]{ w, h });
            float[][] table = new float[w * h][];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int argb = img.getPixel(x, y);
                    int a = (argb >> 24) & 0xFF;
                    // Transparent pixels get a null entry, which callers receive as "no value".
                    if (a == 0) { table[y * w + x] = null; continue; }
                    int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                    // RGBtoHSB yields hue, saturation and brightness in 0..1, and hue is dropped
                    // here. Pure red gives saturation 1 and brightness 1.
                    float[] hsb = Color.RGBtoHSB(r, g, b, null);
                    table[y * w + x] = new float[]{ hsb[1], hsb[2] };
                }
            return table;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears both maps together so tables and dimensions stay in step.
     */
    public static void clear() { hsbCache.clear(); dimsCache.clear(); }
}

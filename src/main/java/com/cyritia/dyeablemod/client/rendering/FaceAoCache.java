package com.cyritia.dyeablemod.client.rendering;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Cache for simplified face AO sampling.
 * Stores computed AO values per-face, refreshing periodically instead of every frame.
 */
public final class FaceAoCache {
    /**
     * An entry computed at tick 100 is served through tick 106 and recomputed from tick 107.
     */
    private static final int REFRESH_INTERVAL_TICKS = 7; // 7 ticks (~350ms at 20 TPS)

    /**
     * Entries leave only through invalidate or clear; a stale entry is replaced on its next
     * lookup, not dropped.
     */
    private static final Map<Long, Entry> CACHE = new HashMap<>();

    private FaceAoCache() {}

    /**
     * Single cache entry with computed shades and timestamp.
     */
    private record Entry(
            WallpaperWorldRenderer.CornerShade[] shades,
            long computedAtTick
    ) {}

    /**
     * Packs position and direction into a lookup key.
     */
    private static long packKey(BlockPos pos, Direction dir) {
        // Direction ordinal (0..5) fits in the low 3 bits.
        return (pos.asLong() << 3) | dir.ordinal();
    }

    /**
     * Gets cached shade data or computes it if needed.
     *
     * @param pos The block position
     * @param dir The face direction
     * @param currentTick The current game tick
     * @param computeFn Function to compute fresh shade data
     * @return The cached or computed shade data
     */
    public static WallpaperWorldRenderer.CornerShade[] getOrCompute(
            BlockPos pos, Direction dir, long currentTick,
            Supplier<WallpaperWorldRenderer.CornerShade[]> computeFn) {

        long key = packKey(pos, dir);
        Entry existing = CACHE.get(key);

        // A current tick below computedAtTick gives a negative age, which also counts as fresh.
        if (existing != null && (currentTick - existing.computedAtTick) < REFRESH_INTERVAL_TICKS) {
            return existing.shades;
        }

        WallpaperWorldRenderer.CornerShade[] fresh = computeFn.get();
        // The array stored is the one returned, so a caller that mutates it changes the cached
        // shades.
        CACHE.put(key, new Entry(fresh, currentTick));
        return fresh;
    }

    /**
     * Invalidates cache for a specific face.
     */
    public static void invalidate(BlockPos pos, Direction dir) {
        CACHE.remove(packKey(pos, dir));
    }

    /**
     * Clears all cached data.
     */
    public static void clear() {
        CACHE.clear();
    }
}

package com.cyritia.dyeablemod.client.paint;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

/**
 * Caches the latest paint color for each block position.
 * The tint source reads from this cache.
 * Thread-safe for reads from tint threads.
 */
public class ClientPaintColors {
    /**
     * Keyed by BlockPos.asLong, so no BlockPos objects are held. The concurrent map lets tint
     * threads read while colors are being set.
     */
    private static final ConcurrentHashMap<Long, Integer> colors = new ConcurrentHashMap<>();

    public static void setColor(BlockPos pos, int color) {
        colors.put(pos.asLong(), color);
    }

    public static void clearColor(BlockPos pos) {
        colors.remove(pos.asLong());
    }

    /** Returns the cached paint color, or -1 (white = no tint) if none. */
    public static int getColor(BlockPos pos) {
        // A stored color of -1 looks the same as having no entry.
        return colors.getOrDefault(pos.asLong(), -1);
    }
}

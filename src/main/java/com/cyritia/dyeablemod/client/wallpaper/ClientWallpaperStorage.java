package com.cyritia.dyeablemod.client.wallpaper;

import com.cyritia.dyeablemod.client.rendering.FaceAoCache;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;

import java.util.EnumMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Client-side storage for wallpaper face data per block position.
 */
public class ClientWallpaperStorage {

    // Pos -> Direction -> WallpaperFaceData
    private static final ConcurrentHashMap<Long, EnumMap<Direction, WallpaperFaceData>> faces = new ConcurrentHashMap<>();

    /**
     * The consumer receives the live stored inner maps, not copies.
     */
    public static void forEach(BiConsumer<Long, EnumMap<Direction, WallpaperFaceData>> consumer) {
        faces.forEach(consumer);
    }

    /**
     * Volatile so a flag set on one thread is seen by another; every mutation sets it, and only
     * clearDirty resets it.
     */
    private static volatile boolean dirty = false;

    /** Set wallpaper data for a face */
    public static void setFace(BlockPos pos, Direction dir, WallpaperFaceData data) {
        faces.computeIfAbsent(pos.asLong(), k -> new EnumMap<>(Direction.class))
             .put(dir, data);
        dirty = true;
    }

    /** Remove wallpaper data for all blocks in a chunk */
    public static void removeChunk(int chunkX, int chunkZ) {
        faces.keySet().removeIf(packedPos -> {
            BlockPos pos = BlockPos.of(packedPos);
            // An arithmetic shift by 4 floors to the chunk coordinate for negative values too: x =
            // -1 gives chunk -1, x = 17 gives chunk 1.
            boolean match = (pos.getX() >> 4) == chunkX && (pos.getZ() >> 4) == chunkZ;
            // Invalidation runs inside the predicate so it only touches positions that are
            // actually removed.
            if (match) {
                // Invalidate AO cache for all directions on this block
                for (Direction dir : Direction.values()) {
                    FaceAoCache.invalidate(pos, dir);
                }
            }
            return match;
        });
        dirty = true;
    }

    /** Remove wallpaper from a specific face of a block */
    public static void removeFace(BlockPos pos, Direction dir) {
        long key = pos.asLong();
        EnumMap<Direction, WallpaperFaceData> dirMap = faces.get(key);
        if (dirMap == null) return;
        dirMap.remove(dir);
        // Invalidate AO cache for the removed face
        FaceAoCache.invalidate(pos, dir);
        // Drop empty inner maps so forEach never passes a position with no faces.
        if (dirMap.isEmpty()) faces.remove(key);
        dirty = true;
    }

    /** Remove all wallpaper data for a block position */
    public static void removeAll(BlockPos pos) {
        faces.remove(pos.asLong());
        // Invalidate AO caches for all directions on this block
        for (Direction dir : Direction.values()) {
            FaceAoCache.invalidate(pos, dir);
        }
        dirty = true;
    }

    /** Clear all wallpaper data */
    public static void clear() {
        faces.clear();
        FaceAoCache.clear();
        dirty = true;
    }

    public static boolean isDirty() { return dirty; }
    public static void clearDirty() { dirty = false; }

    /** Get all faces with wallpaper for a position */
    public static EnumMap<Direction, WallpaperFaceData> getFaces(BlockPos pos) {
        // When nothing is stored, this returns a fresh empty map and writes to it are not kept;
        // otherwise it returns the live stored map.
        return faces.getOrDefault(pos.asLong(), new EnumMap<>(Direction.class));
    }

    /** Check if a block has any wallpaper */
    public static boolean hasAnyFace(BlockPos pos) {
        EnumMap<Direction, WallpaperFaceData> dirMap = faces.get(pos.asLong());
        return dirMap != null && !dirMap.isEmpty();
    }
}

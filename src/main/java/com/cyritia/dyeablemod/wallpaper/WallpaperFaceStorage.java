/*
 * Keeps wallpaper data per block and face, keyed first by the block position packed into a long
 * and then by Direction. The mutators keep each stored position mapped to a non-empty direction
 * map: removeFace drops the inner map once its last face goes. The whole storage is saved through
 * CODEC, which writes positions as decimal strings, and sent through STREAM_CODEC, which writes
 * counts, packed positions, direction ordinals and face data.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Per-BlockPos, per-Direction wallpaper data.
 */
public class WallpaperFaceStorage {

    /** blockPos.asLong() -> direction -> WallpaperFaceData */
    private final Map<Long, EnumMap<Direction, WallpaperFaceData>> faces = new HashMap<>();

    // ---- Accessors ----

    /** Set or replace data for a specific face on a specific block. */
    public void setFace(BlockPos pos, Direction dir, WallpaperFaceData data) {
        // computeIfAbsent creates the inner EnumMap on the first face set for a position; setting
        // the same direction again replaces the earlier data.
        faces.computeIfAbsent(pos.asLong(), k -> new EnumMap<>(Direction.class)).put(dir, data);
    }

    /** Remove a single face's wallpaper data. */
    public void removeFace(BlockPos pos, Direction dir) {
        long key = pos.asLong();
        EnumMap<Direction, WallpaperFaceData> dirMap = faces.get(key);
        if (dirMap == null) return;
        dirMap.remove(dir);
        // Dropping the emptied inner map keeps hasAnyFace and isEmpty accurate and keeps empty
        // entries out of saved and synced data.
        if (dirMap.isEmpty()) faces.remove(key);
    }

    /** Remove all wallpaper data for a block. */
    public void removeAllFaces(BlockPos pos) {
        faces.remove(pos.asLong());
    }

    /** Get data for a specific face. Null if unpainted. */
    public WallpaperFaceData getFace(BlockPos pos, Direction dir) {
        EnumMap<Direction, WallpaperFaceData> dirMap = faces.get(pos.asLong());
        // Returns null both when the block has no entry and when only that direction is unset.
        return dirMap != null ? dirMap.get(dir) : null;
    }

    /** Get all painted faces for a block. Returns empty map if none. */
    public EnumMap<Direction, WallpaperFaceData> getFaces(BlockPos pos) {
        // The default is a fresh map that is not stored, so writes to it are lost; for a painted
        // block the stored map itself is returned, so writes to it change this storage.
        return faces.getOrDefault(pos.asLong(), new EnumMap<>(Direction.class));
    }

    /** True if this block has any wallpaper on any face. */
    public boolean hasAnyFace(BlockPos pos) {
        EnumMap<Direction, WallpaperFaceData> dirMap = faces.get(pos.asLong());
        // The emptiness check also covers an inner map emptied through the map returned by
        // getFaces.
        return dirMap != null && !dirMap.isEmpty();
    }

    /** Iterate over all blocks with wallpaper. */
    public void forEach(BiConsumer<Long, EnumMap<Direction, WallpaperFaceData>> consumer) {
        // The consumer receives packed long positions and the stored inner maps, not copies.
        faces.forEach(consumer);
    }

    public boolean isEmpty() {
        return faces.isEmpty();
    }

    // ---- Persistence codec ----

    public static final Codec<WallpaperFaceStorage> CODEC =
            Codec.unboundedMap(
                    Codec.STRING,
                    Codec.unboundedMap(
                            Direction.CODEC,
                            WallpaperFaceData.CODEC
                    )
            ).xmap(
                    map -> {
                        WallpaperFaceStorage storage = new WallpaperFaceStorage();
                        map.forEach((posStr, dirMap) -> {
                            // Keys are the decimal text of the packed position, so "123" parses
                            // back to 123L; a non-numeric key makes Long.parseLong throw
                            // NumberFormatException.
                            long pos = Long.parseLong(posStr);
                            EnumMap<Direction, WallpaperFaceData> enumMap = new EnumMap<>(Direction.class);
                            // Copying into an EnumMap restores the inner map type that the
                            // accessors rely on.
                            dirMap.forEach((dir, data) -> enumMap.put(dir, data));
                            storage.faces.put(pos, enumMap);
                        });
                        return storage;
                    },
                    storage -> {
                        // Each position becomes its decimal text, and each inner map is copied
                        // into a HashMap to match the map type the codec expects.
                        Map<String, Map<Direction, WallpaperFaceData>> out = new HashMap<>();
                        storage.faces.forEach((pos, dirMap) ->
                                out.put(Long.toString(pos), new HashMap<>(dirMap))
                        );
                        return out;
                    }
            );

    // ---- Network codec ----

    public static final StreamCodec<RegistryFriendlyByteBuf, WallpaperFaceStorage> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public WallpaperFaceStorage decode(RegistryFriendlyByteBuf buf) {
                    WallpaperFaceStorage storage = new WallpaperFaceStorage();
                    // Reads in the order encode writes: position count, then per position a long
                    // and a face count, then per face a direction byte and the face data.
                    int posCount = buf.readVarInt();
                    for (int i = 0; i < posCount; i++) {
                        long pos = buf.readLong();
                        int faceCount = buf.readVarInt();
                        EnumMap<Direction, WallpaperFaceData> dirMap = new EnumMap<>(Direction.class);
                        for (int j = 0; j < faceCount; j++) {
                            // The byte indexes Direction.values(), matching the ordinal written by
                            // encode; a byte outside that range throws
                            // ArrayIndexOutOfBoundsException.
                            Direction dir = Direction.values()[buf.readByte()];
                            WallpaperFaceData data = WallpaperFaceData.STREAM_CODEC.decode(buf);
                            dirMap.put(dir, data);
                        }
                        storage.faces.put(pos, dirMap);
                    }
                    return storage;
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, WallpaperFaceStorage storage) {
                    // Counts are var-ints and positions full eight-byte longs; one block with two
                    // painted faces writes count 1, the long, count 2, then two pairs of ordinal
                    // byte and face data.
                    buf.writeVarInt(storage.faces.size());
                    storage.faces.forEach((pos, dirMap) -> {
                        buf.writeLong(pos);
                        buf.writeVarInt(dirMap.size());
                        dirMap.forEach((dir, data) -> {
                            buf.writeByte(dir.ordinal());
                            WallpaperFaceData.STREAM_CODEC.encode(buf, data);
                        });
                    });
                }
            };
}

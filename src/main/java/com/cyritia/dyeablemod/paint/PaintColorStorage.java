/*
 * Keeps paint colors in a primitive long-to-int map keyed by packed block position and converts it
 * two ways: CODEC turns it into a string-keyed map for saved data, and STREAM_CODEC writes a count
 * followed by raw key/color pairs for network sync. Readers go through getColor, which yields -1
 * for positions with no entry.
 */
package com.cyritia.dyeablemod.paint;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Storage for per-block paint colors.
 *
 *   - Uses a Long2IntOpenHashMap keyed by packed position.
 *   - Default return value of -1 means "no color set".
 *   - Serialization: map<String, int> with string-encoded long keys.
 */
public class PaintColorStorage {
    // Maps packed position -> ARGB color
    private final Long2IntOpenHashMap colors = new Long2IntOpenHashMap();

    public PaintColorStorage() {
        // Without this the map would return 0 for missing keys; getColor relies on -1 to signal an
        // unset position.
        colors.defaultReturnValue(-1);
    }

    // Codec supports reading/writing a map of string (long representation) to int (color)
    public static final Codec<Map<String, Integer>> MAP_CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT);

    /**
     * Keys become decimal strings because the map codec takes string keys; decoding runs
     * Long.parseLong on each, so a key such as "-42" becomes -42L and a non-numeric key throws.
     */
    public static final Codec<PaintColorStorage> CODEC = MAP_CODEC.xmap(
            map -> {
                PaintColorStorage s = new PaintColorStorage();
                map.forEach((k, v) -> s.colors.put(Long.parseLong(k), (int) v));
                return s;
            },
            s -> {
                Map<String, Integer> out = new HashMap<>();
                s.colors.forEach((k, v) -> out.put(Long.toString(k), v));
                return out;
            }
    );

    /**
     * Encode and decode must agree on field order: a varint count, then per entry an 8-byte long
     * and a 4-byte int, so two entries take 1 + 2 × 12 = 25 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PaintColorStorage> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public PaintColorStorage decode(RegistryFriendlyByteBuf buf) {
            PaintColorStorage s = new PaintColorStorage();
            int count = buf.readVarInt();
            for (int i = 0; i < count; i++) {
                long packedPos = buf.readLong();
                int color = buf.readInt();
                s.colors.put(packedPos, color);
            }
            return s;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, PaintColorStorage s) {
            buf.writeVarInt(s.colors.size());
            s.colors.forEach((packedPos, color) -> {
                buf.writeLong(packedPos);
                buf.writeInt(color);
            });
        }
    };

    public int getColor(long packedPos) {
        return colors.get(packedPos);
    }

    public void forEach(BiConsumer<Long, Integer> consumer) {
        colors.forEach((k, v) -> consumer.accept(k, v));
    }

    public void setColor(long packedPos, int argb) {
        colors.put(packedPos, argb);
    }

    public void removeColor(long packedPos) {
        colors.remove(packedPos);
    }

    public boolean isEmpty() {
        return colors.isEmpty();
    }
}

// Stand-in for Minecraft's net.minecraft.util.ExtraCodecs (plain, for running the mod here).
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codec helpers; here only the id mapper that type registries (tint sources, special renderers) use.
 */
public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    /**
     * Maps ids to values, filled at start-up.
     *
     * @param <I> the id type
     * @param <V> the value type
     */
    public static class LateBoundIdMapper<I, V> {
        private final Map<I, V> byId = new LinkedHashMap<>();

        public LateBoundIdMapper<I, V> put(I id, V value) {
            byId.put(id, value);
            return this;
        }

        /** Stand-in: the value under the id, or null. */
        public V getValue(I id) {
            return byId.get(id);
        }
    }
}

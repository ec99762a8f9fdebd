// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (plain, for running the mod here).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Named values kept in a map; nested compounds are CompoundTags, other values are kept as given.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public Optional<Integer> getInt(String key) {
        // Only a stored Integer counts; vanilla reads any numeric tag as an int, so a number
        // stored as another type is empty here.
        return this.values.get(key) instanceof Integer i ? Optional.of(i) : Optional.empty();
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public Optional<String> getString(String key) {
        return this.values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        // Only a stored Boolean counts; vanilla stores booleans as bytes and treats any non-zero
        // number as true, so a key set by putInt gives the fallback here.
        return this.values.get(key) instanceof Boolean b ? b : fallback;
    }

    public Optional<CompoundTag> getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    public void remove(String key) {
        this.values.remove(key);
    }

    public Set<String> keySet() {
        return this.values.keySet();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    public int size() {
        return this.values.size();
    }

    /** Stand-in: stores any value under the key. */
    public void putValue(String key, Object value) {
        this.values.put(key, value);
    }

    /** Stand-in: the value under the key, or null. */
    public Object getValue(String key) {
        return this.values.get(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}

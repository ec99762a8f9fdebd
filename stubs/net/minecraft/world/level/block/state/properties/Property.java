// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (plain, for running the mod here).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * A named block state property with a fixed list of values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return this.name;
    }

    public Class<T> getValueClass() {
        return this.valueClass;
    }

    public abstract List<T> getPossibleValues();

    @Override
    public String toString() {
        return this.name;
    }
}

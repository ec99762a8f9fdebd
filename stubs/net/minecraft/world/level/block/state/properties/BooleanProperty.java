// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BooleanProperty (plain, for running the mod here).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * A true/false property.
 */
public final class BooleanProperty extends Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    private BooleanProperty(String name) {
        super(name, Boolean.class);
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public List<Boolean> getPossibleValues() {
        return VALUES;
    }
}

// Stand-in for Minecraft's loot context parameter key (plain, for running the mod here).
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Names one loot parameter and the type of its value.
 */
public final class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "<parameter " + this.name + ">";
    }
}

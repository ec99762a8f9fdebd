// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem (plain, for running the mod here).
package net.minecraft.world.item;

/**
 * A shovel; only its kind and durability matter here.
 */
public class ShovelItem extends Item {
    public ShovelItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.DyeItem (plain, for running the mod here).
package net.minecraft.world.item;

/**
 * A vanilla dye; its colour is also its {@code DataComponents.DYE} default.
 */
public class DyeItem extends Item {
    private final DyeColor dyeColor;

    public DyeItem(DyeColor dyeColor, Properties properties) {
        super(properties);
        this.dyeColor = dyeColor;
    }

    public DyeColor getDyeColor() {
        return dyeColor;
    }
}

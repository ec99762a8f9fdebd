// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (plain, for running the mod here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * A kind of menu; builds the client-side menu from a sync id and the player's inventory.
 *
 * @param <T> the menu class
 */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
        this.requiredFeatures = requiredFeatures;
    }

    public T create(int syncId, Inventory inventory) {
        return constructor.create(syncId, inventory);
    }

    /**
     * Makes a menu of this type.
     *
     * @param <T> the menu class
     */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int syncId, Inventory inventory);
    }
}

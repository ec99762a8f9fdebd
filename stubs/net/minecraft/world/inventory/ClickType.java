// Stand-in for Minecraft's net.minecraft.world.inventory.ClickType (plain, for running the mod here).
package net.minecraft.world.inventory;

/**
 * How a slot was clicked.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
